package com.bravavia.basic.report;

public class LogNetDelayBean {
	
	private String md = "";	////////////// 手机型号 char 可为空
    private String sv = "";	////////////// 系统版本 char 可为空
    private String src= "";	////////////// 来源	 	char 可为空,统一为 f
    private String ver= "";	////////////// APP版本号  char 前端APP 版本号 ，可为空字串
    private String nw = "";	////////////// 网络连接类型 char 可为空字串，如 2G、hspa、ets、lte、4G、未知网络等
    private String cop= "";	////////////// 网络运营商 char 可为空
    private String uid= "";	////////////// 用户ID 	int 有才填 ， 否则填 0 
    private String cuid= "";	////////////// 云机ID 	int 有才填 ， 否则填 0 或空
    /**
     * The timestamp is the only numeric field; the other fields, even those noted as int or
     * double, are held as strings.
     */
    private long ct = 0;	////////////// 当前时间戳 int 快速 API 的时间戳 
    private String icd = "";	////////////// 请求的节点名称 char 当前请求的节点名称  
    private String ls = "";	////////////// 丢包率 	double 请求节点的丢包率 
    private String mt = "";	////////////// 最小时延 	double 请求节点的最小时延 
    private String at = "";	////////////// 平均时延 	double 请求节点的平均时延
    private String mxt = "";	////////////// 最大时延 	double 请求节点的最大时延  
    private String imei = "";	////////////// IMEI 	char  真实IMEI，没有文件可为空
    private String mac = "";	////////////// MAC 	char  MAC ，没有文件可为空
    
	public String getMd() {
		return md;
	}
	public void setMd(String md) {
		this.md = md;
	}
	public String getSv() {
		return sv;
	}
	public void setSv(String sv) {
		this.sv = sv;
	}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getNw() {
		return nw;
	}
	public void setNw(String nw) {
		this.nw = nw;
	}
	public String getCop() {
		return cop;
	}
	public void setCop(String cop) {
		this.cop = cop;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCuid() {
		return cuid;
	}
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
	public long getCt() {
		return ct;
	}
	public void setCt(long ct) {
		this.ct = ct;
	}
	public String getIcd() {
		return icd;
	}
	public void setIcd(String icd) {
		this.icd = icd;
	}
	public String getLs() {
		return ls;
	}
	public void setLs(String ls) {
		this.ls = ls;
	}
	public String getMt() {
		return mt;
	}
	public void setMt(String mt) {
		this.mt = mt;
	}
	public String getAt() {
		return at;
	}
	public void setAt(String at) {
		this.at = at;
	}
	public String getMxt() {
		return mxt;
	}
	public void setMxt(String mxt) {
		this.mxt = mxt;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	
}
