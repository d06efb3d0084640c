package com.bravavia.basic.report;

import java.util.Map;

/**
 * Body of a statistics report (sent AES-encrypted as "body" next to the plain LogFact). Plain
 * bean; values default to null (ct to 0).
 */
public class LogBody {

	/**
	 * Report (business) type, e.g. startApp.
	 */
	private String btyp;
	/**
	 * Client type, "2" for Android.
	 */
	private String ctyp;
	/**
	 * Sub type, "6" for this app.
	 */
	private String styp;
	/**
	 * Device id (HttpConfig.CUID).
	 */
	private String cuid;
	/**
	 * User id; unset when nobody is logged in.
	 */
	private String uid;
	/**
	 * Client version name.
	 */
	private String ver;
	/**
	 * Channel id.
	 */
	private String src;
	/**
	 * Client time in milliseconds.
	 */
	private long ct;
	/**
	 * The report's own values.
	 */
	private Map<String, Object> data;

	/**
	 * The short field names stand as they are. When the bean is serialized by reflection, as Gson
	 * does, they become the JSON keys, so renaming one changes the report.
	 */
	public String getBtyp() {
		return btyp;
	}
	public void setBtyp(String btyp) {
		this.btyp = btyp;
	}
	public String getCtyp() {
		return ctyp;
	}
	public void setCtyp(String ctyp) {
		this.ctyp = ctyp;
	}
	public String getStyp() {
		return styp;
	}
	public void setStyp(String styp) {
		this.styp = styp;
	}
	public String getCuid() {
		return cuid;
	}
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public long getCt() {
		return ct;
	}
	/**
	 * Milliseconds, e.g. System.currentTimeMillis().
	 */
	public void setCt(long ct) {
		this.ct = ct;
	}
	public Map<String, Object> getData() {
		return data;
	}
	/**
	 * Keeps the caller's map itself, so later changes to it show up in this body.
	 */
	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
