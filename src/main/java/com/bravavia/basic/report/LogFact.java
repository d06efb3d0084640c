/*
 * Plain holder of nine String fields with paired getters and setters and no logic.
 */
package com.bravavia.basic.report;

public class LogFact {
	
	/**
	 * No constructor sets any field, so every field stays null until its setter is called.
	 */
	private String ctyp;
	private String md;
	private String sv;
	private String src;
	private String ver;
	private String nw;
	private String cop;
	/**
	 * A plain String; nothing here checks it against the BTYP_ values in ActionCode.
	 */
	private String btyp;
	private String styp;
	
	public String getCtyp() {
		return ctyp;
	}
	public void setCtyp(String ctyp) {
		this.ctyp = ctyp;
	}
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
	public String getBtyp() {
		return btyp;
	}
	public void setBtyp(String btyp) {
		this.btyp = btyp;
	}
	public String getStyp() {
		return styp;
	}
	public void setStyp(String styp) {
		this.styp = styp;
	}
	
}
