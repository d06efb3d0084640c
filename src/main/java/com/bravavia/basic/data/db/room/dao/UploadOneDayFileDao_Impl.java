/*
 * Keeps file entries in the uploadOneDayFile table, each with an id, path, name and size. The
 * insert adapter writes one entity or a list through insert-or-replace. Update changes name and
 * size of the rows with a given path, and the deletes remove rows by path or empty the table. Each
 * write runs in its own transaction and releases its shared statement after the transaction ends,
 * and the reader maps all rows into a new list.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.UploadFileEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadOneDayFileDao_Impl implements UploadOneDayFileDao {
    private final RoomDatabase __db;
    /**
     * Binds an entity's four fields for both insert methods.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUploadFileEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteADayFileTable;
    private final SharedSQLiteStatement __preparedStmtOfDeleteADayFileTask;
    private final SharedSQLiteStatement __preparedStmtOfUpdateADayFileTask;

    public UploadOneDayFileDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUploadFileEntity = new EntityInsertionAdapter<UploadFileEntity>(roomDatabase) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UploadFileEntity uploadFileEntity) {
                // Placeholder numbers follow the insert's column list; fileSize is bound as a
                // number with no null check.
                statement.bindLong(1, uploadFileEntity.get_id());
                if (uploadFileEntity.getFilepath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uploadFileEntity.getFilepath());
                }
                if (uploadFileEntity.getFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, uploadFileEntity.getFileName());
                }
                statement.bindLong(4, uploadFileEntity.getFileSize());
            }

            @Override
            public String createQuery() {
                // An _id of 0 becomes NULL through nullif so no fixed id is written; OR REPLACE
                // swaps out a row clashing on a unique key.
                return "INSERT OR REPLACE INTO `uploadOneDayFile`(`_id`,`filepath`,`fileName`,`fileSize`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateADayFileTask = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // filepath only selects rows and is never changed.
                return "update uploadOneDayFile set fileName=?, fileSize=? where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTask = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "delete from uploadOneDayFile where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTable = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row goes.
                return "DELETE FROM uploadOneDayFile";
            }
        };
    }

    @Override
    public void insertADayFileTask(UploadFileEntity uploadFileEntity) {
        this.__db.beginTransaction();
        try {
            // A throw skips setTransactionSuccessful, so the insert is rolled back.
            this.__insertionAdapterOfUploadFileEntity.insert(uploadFileEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertADayFileListTask(List<UploadFileEntity> list) {
        this.__db.beginTransaction();
        try {
            // One transaction for the whole list: any failing entity discards the batch.
            this.__insertionAdapterOfUploadFileEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateADayFileTask(String filepath, String fileName, long fileSize) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfUpdateADayFileTask.acquire();
        this.__db.beginTransaction();
        try {
            // Bound in query order, not argument order: updateADayFileTask("/a", "b.txt", 10)
            // binds b.txt to 1, 10 to 2 and /a to 3.
            if (fileName == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, fileName);
            }
            statement.bindLong(2, fileSize);
            // A null filepath matches no row, so nothing is updated.
            if (filepath == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, filepath);
            }
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateADayFileTask.release(statement);
        }
    }

    @Override
    public void deleteADayFileTask(String filepath) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteADayFileTask.acquire();
        this.__db.beginTransaction();
        try {
            // Null binds NULL, which deletes nothing.
            if (filepath == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, filepath);
            }
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTask.release(statement);
        }
    }

    @Override
    public void deleteADayFileTable() {
        // Acquired before and released after the transaction, in finally, so the statement is
        // returned even on failure.
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteADayFileTable.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTable.release(statement);
        }
    }

    @Override
    public List<UploadFileEntity> getUpFileOneDayTask() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from uploadOneDayFile", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            // Columns found by name once; a missing column throws IllegalArgumentException.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("filepath");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("fileName");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("fileSize");
            // An empty table gives an empty list.
            ArrayList<UploadFileEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                UploadFileEntity uploadFileEntity = new UploadFileEntity();
                uploadFileEntity.set_id(query.getInt(columnIndexOrThrow));
                uploadFileEntity.setFilepath(query.getString(columnIndexOrThrow2));
                uploadFileEntity.setFileName(query.getString(columnIndexOrThrow3));
                uploadFileEntity.setFileSize(query.getLong(columnIndexOrThrow4));
                arrayList.add(uploadFileEntity);
            }
            return arrayList;
        } finally {
            // Closed and released on every exit path.
            query.close();
            roomQuery.release();
        }
    }
}
