/*
 * Mutable holder of eight String fields for an idc entry: id, code, name, domain name and four
 * line values. There is no constructor and no getter fallback, so each field reads null until its
 * setter runs.
 */
package com.bravavia.basic.bean;

public class IdcDomainInfo {
    private String id;
    private String idcCode;
    private String idcName;
    private String idcDomainName;
    /**
     * cmccLine, cuLine, ctLine and defaultLine are independent; no getter substitutes defaultLine
     * when another line is empty, and this class makes no choice among them.
     */
    private String cmccLine;
    private String cuLine;
    private String ctLine;
    private String defaultLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcCode() {
        return idcCode;
    }

    public void setIdcCode(String idcCode) {
        this.idcCode = idcCode;
    }

    public String getIdcName() {
        return idcName;
    }

    public void setIdcName(String idcName) {
        this.idcName = idcName;
    }

    public String getIdcDomainName() {
        return idcDomainName;
    }

    public void setIdcDomainName(String idcDomainName) {
        this.idcDomainName = idcDomainName;
    }

    public String getCmccLine() {
        return cmccLine;
    }

    public void setCmccLine(String cmccLine) {
        this.cmccLine = cmccLine;
    }

    public String getCuLine() {
        return cuLine;
    }

    public void setCuLine(String cuLine) {
        this.cuLine = cuLine;
    }

    public String getCtLine() {
        return ctLine;
    }

    public void setCtLine(String ctLine) {
        this.ctLine = ctLine;
    }

    public String getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(String defaultLine) {
        this.defaultLine = defaultLine;
    }
}
