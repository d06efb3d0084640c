/*
 * Stores APK entries in the uploadApk table and reads them back. Writes use one insert adapter,
 * which binds an entity's eight fields into an insert-or-replace. Four shared delete statements
 * remove every row, rows matching a package name, rows matching a package name and install flag,
 * or rows matching an ApkName and install flag. Each write runs in its own transaction on the
 * shared RoomDatabase; shared statements are acquired before the transaction begins and released
 * only after it ends. The single reader maps every row by column name into a new entity list.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.UploadApkEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadApkDao_Impl implements UploadApkDao {
    private final RoomDatabase __db;
    /**
     * Binds one entity into the insert's eight placeholders; the same adapter serves both the
     * single and the list insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUploadApkEntity;
    /**
     * Each shared statement holds one compiled delete that acquire hands out and release must
     * return; the _1 field is the two-argument package-name delete.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;
    private final SharedSQLiteStatement __preparedStmtOfDeleteTable;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUpLoadFile;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUpLoadFile_1;

    /**
     * Only builds the adapter and statements; their SQL is compiled on first use, not here.
     */
    public UploadApkDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUploadApkEntity = new EntityInsertionAdapter<UploadApkEntity>(roomDatabase) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UploadApkEntity uploadApkEntity) {
                // Placeholder numbers follow the column list in createQuery, so reordering columns
                // there means renumbering every bind here.
                statement.bindLong(1, uploadApkEntity.get_id());
                // String fields are checked for null because bindString does not accept null; a
                // null value is stored as SQL NULL instead.
                if (uploadApkEntity.getApkName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uploadApkEntity.getApkName());
                }
                if (uploadApkEntity.getApkPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, uploadApkEntity.getApkPackageName());
                }
                if (uploadApkEntity.getApkPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, uploadApkEntity.getApkPath());
                }
                if (uploadApkEntity.getApkSize() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, uploadApkEntity.getApkSize());
                }
                if (uploadApkEntity.getIconDrawable() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, uploadApkEntity.getIconDrawable());
                }
                statement.bindLong(7, uploadApkEntity.getSize());
                statement.bindLong(8, uploadApkEntity.getIsInstall());
            }

            @Override
            public String createQuery() {
                // nullif turns an _id of 0 into NULL, so an entity with _id 0 is inserted without
                // a fixed id while _id 5 is written as 5; OR REPLACE swaps out any existing row
                // that clashes on a unique key instead of failing.
                return "INSERT OR REPLACE INTO `uploadApk`(`_id`,`ApkName`,`ApkPackageName`,`ApkPath`,`ApkSize`,`iconDrawable`,`size`,`isInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                return "DELETE FROM uploadApk";
            }
        };
        this.__preparedStmtOfDeleteUpLoadFile = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM uploadApk where ApkPackageName = ?";
            }
        };
        this.__preparedStmtOfDeleteUpLoadFile_1 = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Both conditions must hold; rows for the same package with a different isInstall
                // value are kept.
                return "DELETE FROM uploadApk where ApkPackageName = ? and isInstall=?";
            }
        };
        this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM uploadApk where ApkName = ? and isInstall=?";
            }
        };
    }

    @Override
    public void insertUpApk(UploadApkEntity uploadApkEntity) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUploadApkEntity.insert(uploadApkEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertUpApk(List<UploadApkEntity> list) {
        this.__db.beginTransaction();
        try {
            // All rows go in under one transaction: if the third of five entities fails, none of
            // the five are kept.
            this.__insertionAdapterOfUploadApkEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteTable() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to the shared slot even when the delete throws.
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteTable.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTable.release(statement);
        }
    }

    @Override
    public void deleteUpLoadFile(String packageName) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUpLoadFile.acquire();
        this.__db.beginTransaction();
        try {
            // A null name binds NULL, and ApkPackageName = NULL is never true in SQL, so no rows
            // are deleted.
            if (packageName == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, packageName);
            }
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUpLoadFile.release(statement);
        }
    }

    @Override
    public void deleteUpLoadFile(String packageName, int isInstall) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUpLoadFile_1.acquire();
        this.__db.beginTransaction();
        try {
            if (packageName == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, packageName);
            }
            // For example, deleteUpLoadFile("a.b", 1) removes rows with package a.b and isInstall
            // 1 and leaves those with isInstall 0.
            statement.bindLong(2, isInstall);
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUpLoadFile_1.release(statement);
        }
    }

    @Override
    public void deleteByFileName(String apkName, int isInstall) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByFileName.acquire();
        this.__db.beginTransaction();
        try {
            // Matches on ApkName rather than ApkPackageName; a null name again deletes nothing.
            if (apkName == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, apkName);
            }
            statement.bindLong(2, isInstall);
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByFileName.release(statement);
        }
    }

    @Override
    public List<UploadApkEntity> getAllUpApkList() {
        // Zero bound arguments; the pooled query object is given back in finally.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM uploadApk", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            // Columns are found by name once before the loop, so table column order does not
            // matter; a missing column throws IllegalArgumentException.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("ApkName");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("ApkPackageName");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("ApkPath");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("ApkSize");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("iconDrawable");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("size");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("isInstall");
            // Sized from the row count; an empty table yields an empty list, not null.
            ArrayList<UploadApkEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                UploadApkEntity uploadApkEntity = new UploadApkEntity();
                // _id is read as an int although the insert binds it as a long.
                uploadApkEntity.set_id(query.getInt(columnIndexOrThrow));
                uploadApkEntity.setApkName(query.getString(columnIndexOrThrow2));
                uploadApkEntity.setApkPackageName(query.getString(columnIndexOrThrow3));
                uploadApkEntity.setApkPath(query.getString(columnIndexOrThrow4));
                uploadApkEntity.setApkSize(query.getString(columnIndexOrThrow5));
                uploadApkEntity.setIconDrawable(query.getString(columnIndexOrThrow6));
                uploadApkEntity.setSize(query.getLong(columnIndexOrThrow7));
                uploadApkEntity.setIsInstall(query.getInt(columnIndexOrThrow8));
                arrayList.add(uploadApkEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            query.close();
            roomQuery.release();
        }
    }
}
