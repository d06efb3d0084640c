/*
 * Implements DbFetcher by forwarding each call to a DAO taken from
 * RFDatabase.getDatabase(context), so each method reaches the database through the Context it is
 * given. Most methods wrap the DAO call in a try/catch that prints the exception message and
 * swallows it. After a failure, list queries return an empty ArrayList, single-row lookups return
 * null, and writes just end. User changes go to two stores in a fixed order: the Room userDao
 * first, then OldUserDbUtils. The two stores therefore match only when both calls succeed.
 */
package com.bravavia.basic.data.db;

import android.content.Context;

import com.bravavia.basic.data.db.old_room.OldUserDbUtils;
import com.bravavia.basic.data.db.room.database.RFDatabase;
import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.basic.data.db.room.entity.PhoneHistoryEntity;
import com.bravavia.basic.data.db.room.entity.RequestTimeEntity;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.data.db.room.entity.UploadFileEntity;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class DBFetcherImpl implements DbFetcher {
    @Override
    public List<ApkDetailEntity> queryAll(Context context) {
        try{
            return RFDatabase.getDatabase(context).apkDetailDao().queryAll();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        return new ArrayList<>(0);
    }

    @Override
    public void saveApkDetail(Context context, ApkDetailEntity apkDetailEntity) {
        try {
            // A failed save is only printed and the caller gets no signal, so code that needs the
            // row must read it back through queryAll.
            RFDatabase.getDatabase(context).apkDetailDao().saveApkDetail(apkDetailEntity);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void insertOrUpdate(Context context, long time) {
        try {
            // The timestamp is wrapped in a new RequestTimeEntity, and the DAO's insertOrUpdate
            // decides what happens to an existing row; get() below reads it back.
            RFDatabase.getDatabase(context).requestTimeDao().insertOrUpdate(new RequestTimeEntity(time));
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public RequestTimeEntity get(Context context) {
        try {
            return RFDatabase.getDatabase(context).requestTimeDao().get();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
            // Unlike the list queries, a failure here yields null, so callers must null-check the
            // result.
            return null;
        }
    }

    @Override
    public void deleteUploadApkTable(Context context) {
        try {
            // Clears the whole upload-apk table through uploadApkDao, not the uploading-file table
            // that getUploadingList reads.
            RFDatabase.getDatabase(context).uploadApkDao().deleteTable();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteUpLoadingFile(Context context, String md5) {
        try{
            // This overload and the (md5, int state) one act on uploadApkDao, while the (md5,
            // String padCode) overload further down targets uploadFileDao, so the argument types
            // alone choose which table loses rows.
            RFDatabase.getDatabase(context).uploadApkDao().deleteUpLoadFile(md5);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteUpLoadingFile(Context context, String md5, int state) {
        try{
            RFDatabase.getDatabase(context).uploadApkDao().deleteUpLoadFile(md5, state);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteByFileName(Context context, String fileName, int padCode) {
        try{
            // padCode is an int here, whereas the uploadFileDao methods take it as a String.
            RFDatabase.getDatabase(context).uploadApkDao().deleteByFileName(fileName, padCode);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public List<UploadApkEntity> getAllUpApkList(Context context) {
        try {
            return RFDatabase.getDatabase(context).uploadApkDao().getAllUpApkList();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
            // Besides the console print, a failure here is also logged through Rlog under the tag
            // allApk before the empty list is returned.
            Rlog.d("allApk", " getAllUpApkList:"+e.getMessage());
        }
        return new ArrayList<>(0);
    }

    @Override
    public void insertUpApk(Context context, UploadApkEntity uploadApkEntity) {
        try {
            RFDatabase.getDatabase(context).uploadApkDao().insertUpApk(uploadApkEntity);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void insertUpApk(Context context, List<UploadApkEntity> apks) {
        try {
            RFDatabase.getDatabase(context).uploadApkDao().insertUpApk(apks);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public List<UploadingFileEntity> getUploadingList(Context context, String padCode) {
        try {
            // The padCode filter is applied by getPadCodeUpFileTask, and an empty result stands
            // for both no tasks and a failed query.
            return RFDatabase.getDatabase(context).uploadFileDao().getPadCodeUpFileTask(padCode);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        return new ArrayList<>(0);
    }

    @Override
    public void insertUpLoadingTask(Context context, List<UploadingFileEntity> list) {
        try {
            RFDatabase.getDatabase(context).uploadFileDao().insertUpLoadTask(list);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateUpLoadingTask(Context context, UploadingFileEntity uploadingFileEntity) {
        try {
            // The nine values must stay in the DAO's parameter order (state, path, name, icon,
            // finished size, padCode, autoInstall, package name, md5); swapping two String
            // arguments such as filepath and filename would still compile but store each in the
            // other's column.
            RFDatabase.getDatabase(context).uploadFileDao().updateUpLoadTask(uploadingFileEntity.getUpLoadFileState()
                    , uploadingFileEntity.getFilepath(), uploadingFileEntity.getFilename(), uploadingFileEntity.getFileIcon()
                    , uploadingFileEntity.getFinishedSize(), uploadingFileEntity.getPadCode(), uploadingFileEntity.getAutoInstall()
                    ,uploadingFileEntity.getPackageName(), uploadingFileEntity.getMd5());
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteUpLoadingFile(Context context, String md5, String padCode) {
        try {
            // Targets uploadFileDao, the table getUploadingList reads, unlike the two uploadApkDao
            // overloads above.
            RFDatabase.getDatabase(context).uploadFileDao().deleteUpLoadFile(md5, padCode);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public List<UploadFileEntity> getRecentlyADayFileList(Context context) {
        try {
            // Which rows count as one day's files is decided by the DAO query, not by this method.
            return RFDatabase.getDatabase(context).uploadOneDayFileDao().getUpFileOneDayTask();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        return new ArrayList<>(0);
    }

    @Override
    public void insertADayFileTask(Context context, UploadFileEntity uploadFileEntity) {

    }

    @Override
    public void insertADayFileListTask(Context context, List<UploadFileEntity> uploadFileEntityList) {
        try {
            // On an exception only the message is printed, and the caller is not told which
            // entries, if any, were stored.
            RFDatabase.getDatabase(context).uploadOneDayFileDao().insertADayFileListTask(uploadFileEntityList);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateADayFileTask(Context context, UploadFileEntity uploadFileEntity) {
        try{
            // Only filepath, fileName and fileSize are passed on, so other fields of the entity
            // are not written by this update.
            RFDatabase.getDatabase(context).uploadOneDayFileDao().updateADayFileTask(uploadFileEntity.getFilepath(),
                    uploadFileEntity.getFileName(), uploadFileEntity.getFileSize());
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteADayFileTask(Context context, String filePath) {
        try{
            // The String parameter is passed on as a file path, although the interface names it
            // id.
            RFDatabase.getDatabase(context).uploadOneDayFileDao().deleteADayFileTask(filePath);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteADayFileTable(Context context) {
        try {
            RFDatabase.getDatabase(context).uploadOneDayFileDao().deleteADayFileTable();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public List<UserEntity> queryUserInfoFromDatabase(Context context) {
        try{
            // A failed user query is reported three ways (console, a FileLogger file entry and an
            // Rlog error under the tag RFDatabase), then the empty list below is returned.
            return RFDatabase.getDatabase(context).userDao().getUserInfoFromDatabase();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
            FileLogger.log2File("queryUserInfoFromDatabase", e);
            Rlog.e("RFDatabase", ""+e.getMessage());
        }
        return new ArrayList<>(0);
    }

    @Override
    public void insertNewUserIntoDataBase(Context context, UserEntity userEntity) {
        try {
            // The Room row is written before the old store. If the Room insert throws, the old
            // store is skipped; if the old-store call throws, the Room row stays, so the two can
            // differ after a failure.
            RFDatabase.getDatabase(context).userDao().insertNewUserIntoDataBase(userEntity);
            OldUserDbUtils.insertNewUserIntoDataBase(userEntity.getUserid(), userEntity.getUsername(),
                    userEntity.getPassword(), context);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
            FileLogger.log2File("insertNewUserIntoDataBase", e);
        }
    }

    @Override
    public void updateUseRloginTime(Context context, String userId, long time) {
        try {
            RFDatabase.getDatabase(context).userDao().updateUseRloginTime(userId, time);
            // The old store gets only the userId, not the time value, while the Room row gets the
            // caller's time.
            OldUserDbUtils.updateUseRloginTime(userId, context);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateUserPassword(Context context, String userId, String password) {
        try {
            // Same order as the insert, Room first and old store second, with a failure in either
            // printed and swallowed.
            RFDatabase.getDatabase(context).userDao().updateUserPassword(userId, password);
            OldUserDbUtils.updateUserPassword(userId, password, context);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateUserIconUrl(Context context, String userId, String url) {
        try {
            RFDatabase.getDatabase(context).userDao().updateUserIconUrl(userId, url);
            OldUserDbUtils.updateUserIconUrl(userId, url, context);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateUserNickName(Context context, String userId, String nickName) {
        try {
            RFDatabase.getDatabase(context).userDao().updateUserNickName(userId, nickName);
            OldUserDbUtils.updateUserNickName(userId, nickName, context);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteUserInfoFromDatabase(Context context, String userId) {
        try {
            // Deletion follows the same order, so an exception from the Room delete leaves the
            // user in the old store.
            RFDatabase.getDatabase(context).userDao().deleteUserInfoFromDatabase(userId);
            OldUserDbUtils.deleteUserInfoFromDatabase(userId, context);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void insertPhoneHistory(Context context, String phone) {
        try{
            // The bare phone string is wrapped in a new PhoneHistoryEntity before insertion.
            RFDatabase.getDatabase(context).phoneHistory().insert(new PhoneHistoryEntity(phone));
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deletePhoneHistory(Context context, int id) {
        try {
            RFDatabase.getDatabase(context).phoneHistory().deletePhoneHistoryFromDatabase(id);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public List<PhoneHistoryEntity> queryPhoneHistory(Context context) {
        try {
            return RFDatabase.getDatabase(context).phoneHistory().get();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        return new ArrayList<>(0);
    }

    @Override
    public void uploadFileTask(Context context, UploadingFileEntity uploadingFileEntity) {
        // Sends the same nine values in the same order as updateUpLoadingTask but has no
        // try/catch, so any exception from the database or DAO reaches the caller instead of being
        // printed.
        RFDatabase.getDatabase(context).uploadFileDao().updateUpLoadTask(uploadingFileEntity.getUpLoadFileState()
                , uploadingFileEntity.getFilepath(), uploadingFileEntity.getFilename(), uploadingFileEntity.getFileIcon()
                , uploadingFileEntity.getFinishedSize(), uploadingFileEntity.getPadCode(), uploadingFileEntity.getAutoInstall()
                ,uploadingFileEntity.getPackageName(),uploadingFileEntity.getMd5());
    }

    @Override
    public List<ClipboardEntity> queryClipboardAll(Context context) {
        try{
            return RFDatabase.getDatabase(context).clipboard().queryClipoardAll();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
            // The empty list is returned from inside the catch here, giving the same result as the
            // other list queries.
            return new ArrayList<>(0);
        }
    }

    @Override
    public ClipboardEntity getClipboardByContent(Context context, String content) {
        try{
            // Both a missing row, for which Room single-object queries return null, and a failure
            // end as null.
            return RFDatabase.getDatabase(context).clipboard().getClipboardByContent(content);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        return null;
    }

    @Override
    public void insertClipboard(Context context, String content) {
        try{
            // Builds a new ClipboardEntity from the text; the overload below stores an entity the
            // caller has already built.
            RFDatabase.getDatabase(context).clipboard().insertClipoard(new ClipboardEntity(content));
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void insertClipboard(Context context, ClipboardEntity clipboardEntity) {
        try{
            RFDatabase.getDatabase(context).clipboard().insertClipoard(clipboardEntity);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteClipboard(Context context, String content) {
        try{
            RFDatabase.getDatabase(context).clipboard().deleteClipboardFromDatabase(content);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateClipboardTime(Context context, String content) {
        try{
            // The time is taken here from System.currentTimeMillis() at the moment of the call, so
            // callers cannot supply a different time.
            RFDatabase.getDatabase(context).clipboard().updateClipoardTime(content, System.currentTimeMillis());
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void updateClipboardContent(Context context, int id, String content) {
        try{
            // Rows are picked by numeric id here, while deleteClipboard and updateClipboardTime
            // pick them by content.
            RFDatabase.getDatabase(context).clipboard().updateClipboardContent(id, content);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteClipboardById(Context context, int id) {
        try{
            RFDatabase.getDatabase(context).clipboard().deleteClipboardById(id);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void deleteClipboardTable(Context context) {
        try{
            // Empties the whole clipboard table, and a failure is only printed.
            RFDatabase.getDatabase(context).clipboard().deleteClipoardTable();
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
