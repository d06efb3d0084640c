package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.b;
import android.arch.persistence.room.d;
import android.arch.persistence.room.e;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.UploadFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the uploadOneDayFile table. Every write runs in its own transaction, with each
 * statement released in a finally block.
 */
public class UploadOneDayFileDao_Impl implements UploadOneDayFileDao {
    private final RoomDatabase __db;
    private final b __insertionAdapterOfUploadFileEntity;
    private final e __preparedStmtOfDeleteADayFileTable;
    private final e __preparedStmtOfDeleteADayFileTask;
    private final e __preparedStmtOfUpdateADayFileTask;

    public UploadOneDayFileDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUploadFileEntity = new b<UploadFileEntity>(roomDatabase) {
            @Override
            public void a(android.arch.persistence.db.e statement, UploadFileEntity uploadFileEntity) {
                // An id of 0 turns into NULL through nullif, so the row gets a new id. A nonzero
                // id replaces the existing row.
                statement.a(1, uploadFileEntity.get_id());
                if (uploadFileEntity.getFilepath() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, uploadFileEntity.getFilepath());
                }
                if (uploadFileEntity.getFileName() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, uploadFileEntity.getFileName());
                }
                // fileSize is a primitive long, so it is never bound as NULL.
                statement.a(4, uploadFileEntity.getFileSize());
            }

            @Override
            public String a() {
                return "INSERT OR REPLACE INTO `uploadOneDayFile`(`_id`,`filepath`,`fileName`,`fileSize`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateADayFileTask = new e(roomDatabase) {
            @Override
            public String a() {
                // Every row sharing the filepath is updated, because the WHERE clause is on
                // filepath alone.
                return "update uploadOneDayFile set fileName=?, fileSize=? where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTask = new e(roomDatabase) {
            @Override
            public String a() {
                return "delete from uploadOneDayFile where filepath=?";
            }
        };
        this.__preparedStmtOfDeleteADayFileTable = new e(roomDatabase) {
            @Override
            public String a() {
                return "DELETE FROM uploadOneDayFile";
            }
        };
    }

    @Override
    public void insertADayFileTask(UploadFileEntity uploadFileEntity) {
        this.__db.beginTransaction();
        try {
            // If the insert throws, endTransaction rolls it back.
            this.__insertionAdapterOfUploadFileEntity.a(uploadFileEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertADayFileListTask(List<UploadFileEntity> list) {
        this.__db.beginTransaction();
        try {
            // The list commits as one unit. An empty list changes nothing.
            this.__insertionAdapterOfUploadFileEntity.a(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateADayFileTask(String filepath, String fileName, long fileSize) {
        android.arch.persistence.db.e statement = this.__preparedStmtOfUpdateADayFileTask.c();
        this.__db.beginTransaction();
        try {
            if (fileName == null) {
                statement.a(1);
            } else {
                statement.a(1, fileName);
            }
            statement.a(2, fileSize);
            if (filepath == null) {
                statement.a(3);
            } else {
                statement.a(3, filepath);
            }
            statement.a();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateADayFileTask.a(statement);
        }
    }

    @Override
    public void deleteADayFileTask(String filepath) {
        android.arch.persistence.db.e statement = this.__preparedStmtOfDeleteADayFileTask.c();
        this.__db.beginTransaction();
        try {
            if (filepath == null) {
                statement.a(1);
            } else {
                statement.a(1, filepath);
            }
            statement.a();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTask.a(statement);
        }
    }

    @Override
    public void deleteADayFileTable() {
        android.arch.persistence.db.e statement = this.__preparedStmtOfDeleteADayFileTable.c();
        this.__db.beginTransaction();
        try {
            statement.a();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteADayFileTable.a(statement);
        }
    }

    @Override
    public List<UploadFileEntity> getUpFileOneDayTask() {
        d roomQuery = d.a("select * from uploadOneDayFile", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            // Columns are looked up by name once. A missing column throws before reading.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("filepath");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("fileName");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("fileSize");
            // Presized from the row count. An empty table gives an empty list.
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
            // The cursor and the query object are released even if reading fails.
            query.close();
            roomQuery.b();
        }
    }
}
