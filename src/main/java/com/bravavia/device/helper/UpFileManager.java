/*
 * Keeps one process-wide registry of upload tasks, keyed by the path of the file being uploaded,
 * all under a single current upload key. addUpload starts, restarts or resumes the UpLoadUtil for
 * a path, and a new key empties the registry first. stopUpload, deleteUpload and isNotUploading
 * look up the same path, so an entity must carry the same file path across all calls.
 */
package com.bravavia.device.helper;

import android.content.Context;

import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.basic.helper.UpLoadUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpFileManager {
    private static UpFileManager instance = null;
    private Map<String, UpLoadUtil> uploadUtilMap =
            new ConcurrentHashMap<>();
    private Context context;
    /**
     * Static and shared; it starts as null, so the first addUpload always counts as a key change
     * and clears the map.
     */
    private static String currentUploadKey;//记录当前上传所属的 key

    private UpFileManager(Context context, String url) {
        // Only the application context is kept, so a passed Activity is not retained; url is only
        // logged.
        this.context = context.getApplicationContext();
        Rlog.d("upFile", "UpFileManager uploadUrl :" + url);
    }

    /**
     * Only the first call's context and url are used; later arguments are ignored.
     */
    public static synchronized UpFileManager getInstance(Context context, String url) {
        if (instance == null) {
            instance = new UpFileManager(context, url);
        }
        return instance;
    }

    /**
     * @param isAgainUp 是否重新上传文件
     * @desc 添加上传文件
     * 1.key 变化时清空缓存；缓存中没有相同文件时，新建上传任务
     * 2.缓存中已有相同文件：isAgainUp = true，缓存map 中删除相同的文件，并重新 starUpload文件
     * isAgainUp = false，继续原有的上传任务
     */
    public void addUpload(final String key, final UploadingFileEntity uploadingFile, String uploadUrl,
                          final boolean isAgainUp, String sessionId, final int userId) {
        UpLoadUtil upLoadUtil = uploadUtilMap.get(uploadingFile.getUpFile().getPath());
        Rlog.d("uploadLogic", "添加上传队列:" + uploadingFile.getFileName() + " MD5:" + uploadingFile.getMd5());
        // key must be non-null. Example: a path cached under key "B" with a new key "A" still
        // takes this branch, so the cache is cleared and a fresh upload starts.
        if (upLoadUtil == null || !key.equals(currentUploadKey)) {
            Rlog.d("uploadLogic", uploadingFile.getFileName() + "  upLoadUtil  == null ");
            if (!key.equals(currentUploadKey)) {
                currentUploadKey = key;
                // clear only drops the map's references; uploads started under the old key receive
                // no stop or delete call here.
                uploadUtilMap.clear();
            }
            upLoadUtil = UpLoadUtil.getInstance(context, uploadUrl);
            upLoadUtil.starUpLoadFile(key, uploadingFile, uploadUrl, sessionId, userId);
            uploadUtilMap.put(uploadingFile.getUpFile().getPath(), upLoadUtil);
        } else {
            Rlog.d("uploadLogic", uploadingFile.getFileName() + "isAgainUp :" + isAgainUp);
            // A restart replaces the cached task with a newly started one; otherwise the existing
            // task continues through setContinue.
            if (isAgainUp) {
                uploadUtilMap.remove(uploadingFile.getUpFile().getPath());
                UpLoadUtil upLoadUtilFile = UpLoadUtil.getInstance(context, uploadUrl);
                upLoadUtilFile.starUpLoadFile(key, uploadingFile, uploadUrl, sessionId, userId);
                uploadUtilMap.put(uploadingFile.getUpFile().getPath(), upLoadUtilFile);
            } else {
                upLoadUtil.setContinue(uploadingFile);
            }
        }
    }


    /**
     * 停止上传
     */
    public synchronized void stopUpload(UploadingFileEntity uploadFile) {
        UpLoadUtil upLoadUtil = uploadUtilMap.get(uploadFile.getUpFile().getPath());
        if (upLoadUtil != null) {
            upLoadUtil.setStop();
        }
    }

    /**
     * @desc 删除一个上传文件
     */
    public synchronized void deleteUpload(UploadingFileEntity uploadFile) {
        UpLoadUtil upLoadUtil = uploadUtilMap.get(uploadFile.getUpFile().getPath());
        // Removing first means isNotUploading reports true for this file from now on; removing an
        // absent path does nothing.
        uploadUtilMap.remove(uploadFile.getUpFile().getPath());
        if (upLoadUtil != null) {
            upLoadUtil.delete();
        }
    }

    /**
     * @return 上传列表中是否没有对应的文件
     */
    public synchronized boolean isNotUploading(UploadingFileEntity uploadFile) {
        // An entity without a file counts as not uploading instead of throwing.
        if (uploadFile.getUpFile() == null) {
            return true;
        }
        return uploadUtilMap.get(uploadFile.getUpFile().getPath()) == null;
    }

}
