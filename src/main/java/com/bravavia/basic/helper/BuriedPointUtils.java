/*
 * Keeps a singleton in-memory log of visited activities and saves it encrypted to a file,
 * uploading it through the statistics helper once the file grows large. Each putActivity call
 * appends a comma-separated record on a pool thread via setStringBuffer. canWrite then rewrites,
 * uploads or discards the file based on its size. setStringBuffer and canWrite synchronize on the
 * instance, so appending a record and saving the buffer do not overlap.
 */
package com.bravavia.basic.helper;

import android.app.Activity;
import android.os.Build;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.aesc.AESCoder;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SDcardUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.PermissionUtil;

import java.io.File;

/**
 * save trajectory
 * 单例模式
 */

public class BuriedPointUtils {
    private volatile static BuriedPointUtils instance;
    /**
     * Holds every record since the instance was created; only the upload and discard branches of
     * canWrite empty it.
     */
    private StringBuffer stringBuffer;
    /**
     * Used both to encrypt the buffer and to decrypt the file, so changing it leaves files written
     * with the old value undecodable.
     */
    public static String key = "REPLACE_WITH_AES_KEY";
    /**
     * Written into each record; setupVersionName replaces it.
     */
    private String versionName = "2.1.85";
    private int index;
    /**
     * Creation time in milliseconds, the same for every record of this instance; index numbers the
     * records within it, and post-increment gives the first record 0.
     */
    private long startId;

    //单例模式
    private BuriedPointUtils() {
        stringBuffer = new StringBuffer();
        index = 0;
        startId = System.currentTimeMillis();
    }
    /**
     * 获取单例对象实例，双检查锁定
     * @return
     */
    public static BuriedPointUtils getInstance() {
        // Double-checked locking relies on instance being volatile, so other threads never see a
        // partly built object.
        if (instance == null) {
            synchronized (BuriedPointUtils.class) {
                if (instance == null) {
                    instance = new BuriedPointUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化版本号
     */
    public void setupVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 保存轨迹数据
     * 用户保存轨迹信息
     */
    public void putActivity(final Activity activity) {
        //异步操作
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (null == stringBuffer) return;
                try {
                    // Unlike the two-argument overload, this one starts a new line before the
                    // record and writes only when SD card read/write permission is granted.
                    stringBuffer.append("\r\n");
                    setStringBuffer(activity);
                    if (PermissionUtil.canReadWriteSDCard(activity)) {
                        canWrite(activity);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }

    /**
     * 保存关键点，如上传前，数据回传前
     *
     * @param activity
     */
    public void putActivity(final Activity activity, final boolean canWriteFile) {
        //异步操作
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (null == stringBuffer) return;
                try {
                    // No line break is added here, and the write depends only on canWriteFile.
                    setStringBuffer(activity);
                    if (canWriteFile) {
                        canWrite(activity);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }

    private synchronized void setStringBuffer(Activity activity) {
        if (null == activity) return;

        // Null, finishing or, on API 17 and later, destroyed activities leave the buffer without a
        // record.
        if (!activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        } else {
            return;
        }
        String cuid = PhoneMessageUtil.getUniqueCUID(activity);
        String phoneModel = PhoneMessageUtil.getDeviceBrand() + PhoneMessageUtil.getSystemModel() + PhoneMessageUtil.getSystemVersion();
        String DeviceId = PhoneMessageUtil.getPhoneImei(activity.getApplicationContext());
        String ipAddress = PhoneMessageUtil.getIPAddress(activity.getApplicationContext());
        String macAddress = PhoneMessageUtil.getPhoneMobileMAC(activity.getApplicationContext());

        stringBuffer.append(cuid);
        stringBuffer.append(",");
        stringBuffer.append(startId);//此次log的某次使用的Id.
        stringBuffer.append(",");
        stringBuffer.append(index++);//用户的操作点的序号
        stringBuffer.append(",");
        Rlog.d("trajectory", "add activity :" + activity.getClass().getSimpleName());
        stringBuffer.append(activity.getClass().getSimpleName());//操作点名字
        stringBuffer.append(",");
        stringBuffer.append(TimeUtil.getStringDate("yyyy-MM-dd HH:mm:ss:SSS"));//操作点时间
        stringBuffer.append(",");
        stringBuffer.append(phoneModel);//手机型号,
        stringBuffer.append(",");
        stringBuffer.append("android");//系统
        stringBuffer.append(",");
        stringBuffer.append(versionName);//app兼容号
        stringBuffer.append(",");
        stringBuffer.append(DeviceId);//手机deviceId，
        stringBuffer.append(",");
        stringBuffer.append(macAddress);//手机mac,
        stringBuffer.append(",");
        stringBuffer.append(ipAddress);//手机ip,
        stringBuffer.append(",");
        Object uid;
        // Checked again because the activity may have finished during the lookups above; in that
        // case the user id is "error", otherwise it is the stored userId, or 0 when none is saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() || activity.isFinishing()) {
            uid = "error";
        } else {
            uid = SPUtils.get(activity, "userId", 0);
        }
        stringBuffer.append(uid);//UId
    }

    /**
     * 保存数据，在文件小于500k的情况下保存到文件，小于600k时上传后删除，大于600k直接删除
     *
     * @param activity
     */
    public synchronized void canWrite(Activity activity) {
        File file = new File(LocationUtile.getInstance(activity.getApplicationContext()).BURIED_POINT_PATH);
        long sdcard = SDcardUtil.getAvailableSDcardSize();
        // Nothing is saved unless SDcardUtil reports more than 5*1024*1024 of free space.
        if (sdcard > 1024 * 1024 * 5) {
            try {
                // A missing file has length 0, so the first save lands here; the whole buffer is
                // encrypted and replaces the file content rather than being appended to it.
                if (file.length() < 500 * 1024) {
                    String writeInfo = AESCoder.encryptWithBase64(stringBuffer.toString(), key);
                    //清空之前的文件数据
                    FileUtils.clearInfoForFile(LocationUtile.getInstance(activity.getApplicationContext()).BURIED_POINT_PATH);
                    //写入文件
                    FileUtils.writeTextToFile(writeInfo, LocationUtile.getInstance(activity.getApplicationContext()).BURIED_POINT_PATH);
                    Rlog.d("trajectory", "小于500k write info :" + writeInfo);
                } else if (file.length() < 600 * 1024) {
                    // Between 500 KB and 600 KB the file is decrypted and uploaded, then file and
                    // buffer are both cleared so the next cycle starts empty.
                    String readInfo = FileUtils.readString(LocationUtile.getInstance(activity.getApplicationContext()).BURIED_POINT_PATH);
                    Rlog.d("trajectory", "小于600k read info :" + readInfo);
                    upUserTrajectory(AESCoder.decryptWithBase64(readInfo, key));
                    Rlog.d("trajectory", "小于600k，上传后删除");
                    file.delete();
                    stringBuffer.delete(0, stringBuffer.length());
                } else {
                    Rlog.d("trajectory", "大于600k，直接删除");
                    file.delete();
                    stringBuffer.delete(0, stringBuffer.length());
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is caught too, because the buffer and its Base64 text can grow
                // to hundreds of KB.
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * 上传轨迹信息到统计
     */
    public void upUserTrajectory(String info) {
        Rlog.d("trajectory", "up info :" + info);
        // Sent as a user_trajectory event, with the decrypted text prefixed by "info:".
        StatisticsHelper.statisticsStatInfo("user_trajectory", "info:" + info);
    }
}
