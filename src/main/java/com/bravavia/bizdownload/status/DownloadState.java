package com.bravavia.bizdownload.status;

/**
 * Download states are kept as strings; NONE is the only non-numeric one, and the numbers give the
 * order in which a download normally moves.
 */
public class DownloadState {

    public final static String NONE = "none"; //无需初始化操作
    public final static String INITIALIZE = "0"; //未开始下载，也没有下载完成，只创建或者不断切换disk状态状态
    public final static String DOWNLOADING = "1"; //开始下载过后 就变为1 直至结束
    public final static String FAILED = "2"; //下载失败 是1 的下一个状态
    public final static String FINISHED = "3"; //下载成功的标识
    public final static String PAUSE = "4"; //暂停状态
    public final static String INSTALLED = "5";  //安装状态
}
