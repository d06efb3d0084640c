/*
 * File and table names shared by the database code. DB_USER holds both the raw TABLE_USER_INFO
 * table and Room's TABLE_USER_INFO_ROOM.
 */
package com.bravavia.basic.data.db.room.constant;

public class DbTblName {

    public static final String DB_USER = "user.db";
    public static final String DB_BRIVITOR_ROOM = "brivitor_room.db";
    /**
     * Used by OldUserDbUtils for the table that has the autoincrement id.
     */
    public static final String TABLE_USER_INFO = "user_info";
    /**
     * Must stay equal to the name written literally in UserDatabase_Impl, or the schema check will
     * not match.
     */
    public static final String TABLE_USER_INFO_ROOM = "user_info_room";

    /*剪切板*/
    public static final String TABLE_CLIPBOARD = "clipboard";

    /*上传文件*/
    public static final String DB_UPLOAD_FILE = "uploadfile.db";
    public static final String TABLE_UPLOAD_FILE = "uploadingfile";
    public static final String TABLE_UPLOAD_ONE_DAY_FILE = "uploadOneDayFile";

    /*上传应用*/
    public static final String DB_UPLOAD_APK = "uploadApk.db";
    public static final String TABLE_UPLOAD_APK = "uploadApk";

    public static final String TABLE_PHONE_HISTORY = "phone_history";

    /*上传失败列表*/
    public static final String DB_UPLOAD_FAILURE = "uploadFailure.db";


    public static final String DB_APK_DETAIL = "brivitorClient.db";
    public static final String TABLE_APK_DETAIL = "AppBean";
    public static final String TABLE_REQUEST_TIME = "RequestTimeEntity";
}
