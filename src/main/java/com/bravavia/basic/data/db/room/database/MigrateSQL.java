/*
 * Holds the raw SQL that the Room migrations in RFDatabase run to move user.db forward. The 6→7
 * step calls migrateFirstV7 and then migrate6to7. Later steps call migrate7to8, which adds two
 * upload tables, and migrate8to9, which widens one of them. Each method runs its statements one at
 * a time on the database Room passes to the migration, so a statement that throws skips the rest
 * of that method.
 */
package com.bravavia.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;

/**
 * room升级sql语句
 *
 */
public class MigrateSQL {

    /**
     * Every create uses "if not exists", so a table already present is kept with its rows and only
     * missing tables are added; an existing table with a different layout is left as it is.
     */
    public static void migrateFirstV7(SupportSQLiteDatabase db) {
        // id is a plain INTEGER primary key without autoincrement, so SQLite uses it as the rowid
        // and may reuse the id of a deleted row.
        db.execSQL("create table if not exists AppBean (  " +
                " id INTEGER not null primary key,  " +
                "  downloadProgress INTEGER not null,  " +
                "  icon TEXT,  " +
                "  packageName TEXT,  " +
                "  updateTime INTEGER,  " +
                "  downloadUrl TEXT,  " +
                "  name TEXT,  " +
                "  apkSize TEXT,  " +
                "  downloadState INTEGER not null,  " +
                "  apkVersion TEXT,  " +
                "  content TEXT " +
                ") ");

        db.execSQL("create table if not exists clipboard (  " +
                " id INTEGER not null primary key autoincrement,  " +
                " content TEXT,  " +
                " create_time INTEGER not null) ");
        // The unique index makes a second row with the same content break the constraint on
        // insert.
        db.execSQL("create unique index if not exists index_clipboard_content on clipboard (content)");

        db.execSQL("create table if not exists phone_history (  " +
                " id INTEGER not null primary key autoincrement,  " +
                " phone TEXT) ");
        db.execSQL("create unique index if not exists index_phone_history_phone on phone_history (phone)");

        // The timestamp column is itself the primary key, so each distinct value is its own row.
        db.execSQL("create table if not exists RequestTimeEntity (  " +
                " lastRequestTime INTEGER not null primary key) ");

        db.execSQL("create table if not exists user_info (  " +
                " userid TEXT not null primary key,  " +
                " username TEXT,  " +
                " password TEXT,  " +
                " iconurl TEXT,  " +
                " nickname TEXT,  " +
                " create_time INTEGER not null)");

        db.execSQL("create table if not exists user_info_room (  " +
                " userid TEXT not null primary key,  " +
                " username TEXT,  " +
                " password TEXT,  " +
                " iconurl TEXT,  " +
                " nickname TEXT,  " +
                " create_time INTEGER not null)");

        db.execSQL("create table if not exists uploadFailure (  " +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  " +
                " upLoadFileState INTEGER not null,  " +
                " filepath TEXT,  " +
                " filename TEXT,  " +
                " fileIcon TEXT,  " +
                " finishedSize INTEGER not null,  " +
                " padCode TEXT,  " +
                " autoInstall TEXT) ");

        db.execSQL("create table if not exists uploadApk (  " +
                " _id INTEGER not null primary key,  " +
                "  ApkName TEXT,  " +
                "  ApkPackageName TEXT,  " +
                "  ApkPath TEXT,  " +
                "  ApkSize TEXT,  " +
                "  iconDrawable TEXT,  " +
                "  size INTEGER not null,  " +
                "  isInstall INTEGER not null) ");

        db.execSQL("create table if not exists uploadfile (  " +
                " _id INTEGER not null primary key,  " +
                "  upLoadFileState INTEGER not null,  " +
                "  filepath TEXT,  " +
                "  filename TEXT,  " +
                "  fileIcon TEXT,  " +
                "  finishedSize INTEGER not null,  " +
                "  padCode TEXT,  " +
                "  autoInstall TEXT " +
                ") ");
    }


    public static void migrate6to7(SupportSQLiteDatabase db) {
        // Runs after migrateFirstV7 in the 6→7 step; "if exists" lets it succeed whether or not
        // the table was ever created.
        db.execSQL("drop table if exists test_only");
    }


    public static void migrate7to8(SupportSQLiteDatabase db) {
        // Rows inserted without upLoadFileState get 7 from the column default.
        db.execSQL("create table if not exists uploadingfile (  " +
                " _id INTEGER not null primary key autoincrement,  " +
                "  upLoadFileState INTEGER default 7 not null,  " +
                "  filepath TEXT,  " +
                "  filename TEXT,  " +
                "  fileIcon TEXT,  " +
                "  finishedSize INTEGER not null,  " +
                "  padCode TEXT,  " +
                "  autoInstall TEXT,  " +
                "  packageName TEXT " +
                ") ");
        db.execSQL("create table if not exists uploadOneDayFile (  " +
                " _id INTEGER not null primary key autoincrement,  " +
                "  filepath TEXT,  " +
                "  fileName TEXT,  " +
                "  fileSize INTEGER not null " +
                ") ");
    }

    public static void migrate8to9(SupportSQLiteDatabase db) {
        // Existing rows get NULL in both new columns. SQLite's ALTER has no "if not exists" form,
        // so a table that already has md5 makes this throw and the fileTrack statement is skipped;
        // the calling migration catches and logs it.
        db.execSQL("alter table uploadingfile add md5 TEXT");
        db.execSQL("alter table uploadingfile add fileTrack TEXT");
    }

}
