package com.bravavia.basic.helper;

/**
 * 下载工具类
 */
public class DownLoadUtils {
}
