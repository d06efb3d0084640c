/*
 * Builds and hands out one Room database over user.db, with a migration chain that ends at version
 * 9. getDatabase builds the instance once under a class lock. It saves the application context
 * first, because both the 6→7 migration and the onCreate callback use it to copy old user data. A
 * shared flag makes that copy succeed at most once per process, whether the database is new or
 * upgraded from 6.
 */
package com.bravavia.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bravavia.basic.data.db.room.dao.ApkDetailDao;
import com.bravavia.basic.data.db.room.dao.ClipboardDao;
import com.bravavia.basic.data.db.room.dao.PhoneHistoryDao;
import com.bravavia.basic.data.db.room.dao.RequestTimeDao;
import com.bravavia.basic.data.db.room.dao.UploadApkDao;
import com.bravavia.basic.data.db.room.dao.UploadFileDao;
import com.bravavia.basic.data.db.room.dao.UploadOneDayFileDao;
import com.bravavia.basic.data.db.room.dao.UserDao;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public abstract class RFDatabase extends RoomDatabase {

    private static final String TAG = "RFDatabase";
    /**
     * volatile so that the unlocked first null check in getDatabase sees a fully built instance
     * published by another thread.
     */
    private volatile static RFDatabase sInstance = null;
    /**
     * Set true only after tryCopyOldUserData returns without throwing; while it is false, any
     * later onCreate or 6→7 run in this process tries the copy again.
     */
    private static boolean isCopyDataChecked = false;
    private static Context applicationContext;

    /**
     * Jumps from 1 to 5 with no SQL. A file at 2, 3 or 4 has no migration starting at its version,
     * so fallbackToDestructiveMigration drops and recreates it.
     */
    private static Migration MIGRATION_1_5 = new Migration(1, 5) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            Rlog.e(TAG, "MIGRATION_1_5, nothing to do...");
        }
    };

    private static Migration MIGRATION_5_6 = new Migration(5, 6) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            Rlog.e(TAG, "MIGRATION_5_6, , nothing to do...");
        }
    };

    private static Migration MIGRATION_6_7 = new Migration(6, 7) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            try {
                Rlog.e(TAG, "MIGRATION_6_7");
                FileLogger.log2File("MIGRATION_6_7");

                // Tables are created before the drop. If a create throws, migrate6to7 is skipped,
                // but the finally block still tries the user data copy.
                MigrateSQL.migrateFirstV7(db);
                MigrateSQL.migrate6to7(db);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("execute migration sql 6_7 exception: ", e);
            } finally {
                // Runs in finally so the copy is attempted even when the schema SQL failed, using
                // the context saved in getDatabase.
                if (!isCopyDataChecked) {
                    try {
                        UserTableImigration.tryCopyOldUserData(applicationContext, db);
                        isCopyDataChecked = true;
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                        FileLogger.log2File("execute migration sql 6_7 exception: ", e);
                    }
                }
            }

        }
    };

    private static Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            try {
                Rlog.e(TAG, "MIGRATION_7_8");
                FileLogger.log2File("MIGRATION_7_8");
                // Exceptions are logged here and do not leave this method.
                MigrateSQL.migrate7to8(db);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("execute migration sql 7_8 exception: ", e);
            }

        }
    };


    private static Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {

            try {
                Rlog.e(TAG, "MIGRATION_8_9");
                FileLogger.log2File("MIGRATION_8_9");
                MigrateSQL.migrate8to9(db);
            } catch (Exception e) {
                System.out.println(e.getMessage());
                FileLogger.log2File("execute migration sql 8_9 exception: ", e);
            }
        }
    };

    /**
     * The outer check skips the lock once the instance is built, and the inner check stops two
     * threads that both saw null from building it twice. If building throws, the error is logged,
     * null is returned and sInstance stays null, so the next call tries again.
     */
    public static RFDatabase getDatabase(Context context) {
        if (sInstance == null) {
            synchronized (RFDatabase.class) {
                if (sInstance == null) {
                    try {
                        // Stored before build because the static migration objects and the
                        // callback take no context of their own.
                        applicationContext = context.getApplicationContext();
                        FileLogger.log2File("RFDatabase instance initiation start...");
                        // Room chains the registered ranges. A file at 6 runs 6→7, 7→8 and 8→9 in
                        // that order, and a version with no path is rebuilt empty.
                        // allowMainThreadQueries stops Room from throwing when DAOs are called on
                        // the UI thread.
                        sInstance = Room.databaseBuilder(
                                context.getApplicationContext(),
                                RFDatabase.class,
                                "user.db")
                                .fallbackToDestructiveMigration()
                                .allowMainThreadQueries()
                                .addMigrations(MIGRATION_1_5)
                                .addMigrations(MIGRATION_5_6)
                                .addMigrations(MIGRATION_6_7)
                                .addMigrations(MIGRATION_7_8)
                                .addMigrations(MIGRATION_8_9)
                                .addCallback(new RoomDatabase.Callback() {
                                    @Override
                                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                        super.onCreate(db);
                                        Rlog.e(TAG, "execute onCreate");
                                        //首次创建数据库时，复制旧的用户数据
                                        if (!isCopyDataChecked) {
                                            try {
                                                UserTableImigration.tryCopyOldUserData(applicationContext, db);
                                                isCopyDataChecked = true;
                                            } catch (Exception e) {
                                                SystemPrintUtil.out(e.getMessage());
                                                FileLogger.log2File("room onCreate() tryCopyOldUserData  exception: ", e);
                                            }

                                        }
                                    }
                                })
                                .build();
                        FileLogger.log2File("RFDatabase instance initiation finished...");
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                        FileLogger.log2File("RFDatabase instance initiation exception: ", e);
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置实例为null
     */
    public void destroyInstance() {
        // Only clears the shared reference; the next getDatabase call builds a new instance over
        // the same file, and isCopyDataChecked keeps its value.
        sInstance = null;
    }

    /**
     * Room's generated subclass supplies these DAO getters.
     */
    public abstract UserDao userDao();

    public abstract RequestTimeDao requestTimeDao();

    public abstract ClipboardDao clipboard();

    public abstract PhoneHistoryDao phoneHistory();

    public abstract ApkDetailDao apkDetailDao();

    public abstract UploadApkDao uploadApkDao();

    public abstract UploadFileDao uploadFileDao();

    public abstract UploadOneDayFileDao uploadOneDayFileDao();
}
