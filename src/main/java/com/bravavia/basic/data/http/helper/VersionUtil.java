/*
 * Loads channel metadata once from a JSON entry packed under META-INF inside the installed APK,
 * and serves it through a lazily created singleton. The first getInstance call runs the
 * constructor. It opens the application's source archive as a zip, takes the first non-directory
 * entry whose name starts with "META-INF/channel", and parses its text into three fields. Getters
 * fall back to caller-supplied defaults when a field was never read, so setDefaultVersionName and
 * setDefaultChannelId should be called before the matching getter.
 */
package com.bravavia.basic.data.http.helper;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取 APK 中 META-INF/channel 文件里的渠道信息
 */
public class VersionUtil {
    private VersionUtil(){
        readMetaInfChannelFile();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, which means the
     * archive scan runs at most once per process.
     */
    public static synchronized VersionUtil getInstance(){
        if (sInstance == null){
            sInstance = new VersionUtil();
        }
        return sInstance;
    }

    private static VersionUtil sInstance;

    private String channelName = null;
    private String channelId = null;
    private String channelVersion = null;
    private String defaultVersionName;
    private String defaultChannelId;

    public void setDefaultVersionName(String defaultVersionName) {
        this.defaultVersionName = defaultVersionName;
    }

    public void setDefaultChannelId(String defaultChannelId) {
        this.defaultChannelId = defaultChannelId;
    }

    /**
     * Each of these three checks is true only when the build constant is exactly the string "1";
     * null or any other value gives false.
     */
    public boolean isBuildConfigNeedDeal(){
        return "1".equals(AppBuildConfig.NEED_DEAL);
    }

    public boolean isBuildConfigNeedTask(){
        return "1".equals(AppBuildConfig.NEED_TASK);
    }

    public boolean isBuildConfigNeedDiscover(){
        return "1".equals(AppBuildConfig.NEED_DISCOVER);
    }



    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    /**
     * When no channelID value was read this returns defaultChannelId, which is null until
     * setDefaultChannelId has been called.
     */
    public String getChannelId() {
        return channelId == null ? defaultChannelId : channelId;
    }

    public String getChannelVersion() {
        return channelVersion == null ? defaultVersionName : channelVersion;
    }

    private void readMetaInfChannelFile() {
        // sourceDir is the path of the installed APK, which is a zip archive that ZipFile can
        // read.
        String path = SingletonHolder.APPLICATION.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(path);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // This is a prefix match, so entries such as "META-INF/channel.json" or
                // "META-INF/channel_x" also qualify.
                if (!entryName.startsWith("META-INF/channel") || entry.isDirectory()) {
                    //过滤文件
                    continue;
                }
                BufferedInputStream bufferedInputStream = null;
                try {
                    bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                if (bufferedInputStream != null) {
                    String txt = StringHelper.getInputStreamTxt(bufferedInputStream);
                    JSONObject object = JSONObject.parseObject(txt);
                    channelName = object.getString("channelName");
                    // The JSON key is "channelID" with a capital ID; a missing key yields null,
                    // and the getter then falls back to its default.
                    channelId = object.getString("channelID");
                    channelVersion = object.getString("channelVersion");
                    Rlog.e("VersionUtil", "channelName:" + channelName + ", channelId:" + channelId + ", channelVersion:" + channelVersion);
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
                // Stops after the first matching entry, even when its stream could not be opened,
                // so later matching entries are never read.
                break;
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable archive or text that is not a JSON object, is
            // only printed, and fields not yet assigned stay null.
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
    }

}
