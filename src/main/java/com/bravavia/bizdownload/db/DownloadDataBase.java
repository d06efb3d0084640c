/*
 * Holds one process-wide Room database of download tasks, stored in the file named by
 * DOWNLOAD_DB_NAME. getDataBase builds it on the first call and returns the same instance after
 * that. Queries go through newDownloadDao. Opening a version 1 file runs migration1to2.
 */
package com.bravavia.bizdownload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bravavia.bizdownload.db.dao.DownloadDao;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public abstract class DownloadDataBase extends RoomDatabase {
    public static final String DOWNLOAD_DB_NAME = "new_download.db";

    private static DownloadDataBase instance = null;
    /**
     * Upgrades version 1 to 2 by adding the oneWord column. Any exception is logged and swallowed,
     * so Room goes on to check the resulting schema.
     */
    private static Migration migration1to2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {
                Rlog.e("DownloadDataBase", "Download MIGRATION_1_2");
                OneWordMigration.addOneWordColumn(database);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("execute download migration sql 1_2 exception: ", e);
            }
        }
    };


    public static DownloadDataBase getDataBase(Context context) {
        if (instance == null) {
            synchronized (DownloadDataBase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton holds no Activity. Room finds
                    // the implementation class by the _Impl suffix. Destructive fallback recreates
                    // the tables when no migration path exists.
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            DownloadDataBase.class,
                            DOWNLOAD_DB_NAME)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .addMigrations(migration1to2)
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract DownloadDao newDownloadDao();
}
