/*
 * Carries a download URL together with a toast message string; both are set by the constructor and
 * can be replaced through the setters, with no checks on either value.
 */
package com.bravavia.user.bean;

public class DownloadBean
{
    private String downloadUrl;
    private String downloadToast;

    public DownloadBean(String downloadUrl, String downloadToast)
    {
        this.downloadUrl = downloadUrl;
        this.downloadToast = downloadToast;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadToast()
    {
        return downloadToast;
    }

    public void setDownloadToast(String downloadToast)
    {
        this.downloadToast = downloadToast;
    }
}
