/*
 * Declares the database operations the data layer calls, grouped by table: apk details and request
 * time, upload-apk and uploading-file tasks, the one-day file list, users, phone history and
 * clipboard entries. Every method takes a Context, which DBFetcherImpl uses to reach RFDatabase,
 * so callers hold no DAO or database handle of their own.
 */
package com.bravavia.basic.data.db;

import android.content.Context;

import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.basic.data.db.room.entity.PhoneHistoryEntity;
import com.bravavia.basic.data.db.room.entity.RequestTimeEntity;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.data.db.room.entity.UploadFileEntity;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.basic.data.db.room.entity.UserEntity;

import java.util.List;

public interface DbFetcher {
    List<ApkDetailEntity> queryAll(Context context);
    void saveApkDetail(Context context, ApkDetailEntity apkDetailEntity);
    /**
     * Stores a request time that get then returns as a RequestTimeEntity.
     */
    void insertOrUpdate(Context context, long time);
    RequestTimeEntity get(Context context);
    void deleteUploadApkTable(Context context);
    /**
     * The deleteUpLoadingFile overloads differ in table as well as filter: in DBFetcherImpl the
     * md5 and (md5, int state) forms use the upload-apk DAO, while the (md5, String padCode) form
     * uses the uploading-file DAO.
     */
    void deleteUpLoadingFile(Context context, String md5);
    void deleteUpLoadingFile(Context context, String md5, int state);
    void deleteByFileName(Context context, String fileName, int padCode);
    List<UploadApkEntity> getAllUpApkList(Context context);
    void insertUpApk(Context context, UploadApkEntity uploadApkEntity);
    void insertUpApk(Context context, List<UploadApkEntity> apks);
    /**
     * padCode is a String here but an int in deleteByFileName.
     */
    List<UploadingFileEntity> getUploadingList(Context context, String padCode);
    void insertUpLoadingTask(Context context, List<UploadingFileEntity> list);
    void updateUpLoadingTask(Context context, UploadingFileEntity uploadingFileEntity);
    void deleteUpLoadingFile(Context context, String md5, String padCode);
    List<UploadFileEntity> getRecentlyADayFileList(Context context);
    void insertADayFileTask(Context context, UploadFileEntity uploadFileEntity);
    void insertADayFileListTask(Context context, List<UploadFileEntity> uploadFileEntityList);
    void updateADayFileTask(Context context, UploadFileEntity uploadFileEntity);
    /**
     * DBFetcherImpl passes this value on as a file path.
     */
    void deleteADayFileTask(Context context, String id);
    void deleteADayFileTable(Context context);

    /**
     * User rows are keyed by userid, and DBFetcherImpl mirrors each user write into the older user
     * store as well.
     */
    List<UserEntity> queryUserInfoFromDatabase(Context context);
    void insertNewUserIntoDataBase(Context context, UserEntity userEntity);
    void updateUseRloginTime(Context context, String userid, long time);
    void updateUserPassword(Context context, String userid, String password);
    void updateUserIconUrl(Context context, String userid, String url);
    void updateUserNickName(Context context, String userid, String nickName);
    void deleteUserInfoFromDatabase(Context context, String userid);

    void insertPhoneHistory(Context context, String phone);
    void deletePhoneHistory(Context context, int id);
    List<PhoneHistoryEntity> queryPhoneHistory(Context context);

    /**
     * Writes the same fields as updateUpLoadingTask, but DBFetcherImpl lets its exceptions reach
     * the caller.
     */
    void uploadFileTask(Context context, UploadingFileEntity uploadingFileEntity);
    //剪切板
    List<ClipboardEntity> queryClipboardAll(Context context);
    /**
     * DBFetcherImpl returns null when no entry matches or the query fails.
     */
    ClipboardEntity getClipboardByContent(Context context, String content);
    void insertClipboard(Context context, String content);
    void insertClipboard(Context context, ClipboardEntity clipboardEntity);
    void deleteClipboard(Context context, String content);
    void updateClipboardTime(Context context, String content);
    /**
     * This method and deleteClipboardById select by numeric id, while the other clipboard writes
     * select by content.
     */
    void updateClipboardContent(Context context, int id, String content);
    void deleteClipboardById(Context context, int id);
    void deleteClipboardTable(Context context);
}
