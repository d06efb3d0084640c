/*
 * Keeps upload task rows in the uploadingfile table. Inserts bind an entity's eleven fields into
 * an insert-or-replace. Progress updates rewrite seven columns of the rows matching a pad code and
 * file path, and deletes remove rows by that same pair. Every write runs in its own transaction
 * and returns its shared statement in finally. Two readers, one filtered by pad code and one over
 * the whole table, map rows into new entities with identical column-by-name code.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;

import java.util.ArrayList;
import java.util.List;

public class UploadFileDao_Impl implements UploadFileDao {
    private final RoomDatabase __db;
    /**
     * Binds one entity into the eleven insert placeholders for both insert overloads.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUploadingFileEntity;
    /**
     * Shared compiled statements, acquired per call and released after the transaction ends.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUpLoadFile;
    private final SharedSQLiteStatement __preparedStmtOfUpdateUpLoadTask;

    public UploadFileDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUploadingFileEntity = new EntityInsertionAdapter<UploadingFileEntity>(roomDatabase) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UploadingFileEntity uploadingFileEntity) {
                // Placeholder numbers must match the column order in createQuery; upLoadFileState
                // and finishedSize are bound as numbers with no null check.
                statement.bindLong(1, uploadingFileEntity.get_id());
                statement.bindLong(2, uploadingFileEntity.getUpLoadFileState());
                // Nullable strings become SQL NULL because bindString does not accept null.
                if (uploadingFileEntity.getFilepath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, uploadingFileEntity.getFilepath());
                }
                if (uploadingFileEntity.getFilename() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, uploadingFileEntity.getFilename());
                }
                if (uploadingFileEntity.getFileIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, uploadingFileEntity.getFileIcon());
                }
                statement.bindLong(6, uploadingFileEntity.getFinishedSize());
                if (uploadingFileEntity.getPadCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, uploadingFileEntity.getPadCode());
                }
                if (uploadingFileEntity.getAutoInstall() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, uploadingFileEntity.getAutoInstall());
                }
                if (uploadingFileEntity.getPackageName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, uploadingFileEntity.getPackageName());
                }
                if (uploadingFileEntity.getMd5() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, uploadingFileEntity.getMd5());
                }
                // fileTrack is written only here; the update statement never changes it.
                if (uploadingFileEntity.getFileTrack() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, uploadingFileEntity.getFileTrack());
                }
            }

            @Override
            public String createQuery() {
                // nullif maps an _id of 0 to NULL so the row is inserted without a fixed id, while
                // a nonzero _id is written as given; OR REPLACE swaps out a row that clashes on a
                // unique key.
                return "INSERT OR REPLACE INTO `uploadingfile`(`_id`,`upLoadFileState`,`filepath`,`filename`,`fileIcon`,`finishedSize`,`padCode`,`autoInstall`,`packageName`,`md5`,`fileTrack`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateUpLoadTask = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // filepath, padCode and fileTrack are not in the SET list, so the pair only
                // selects rows and fileTrack keeps its stored value; a null filename, fileIcon,
                // autoInstall, packageName or md5 overwrites that column with NULL rather than
                // leaving it unchanged.
                return "update uploadingfile set upLoadFileState = ?, filename=?, fileIcon =?, finishedSize=?, autoInstall=?, packageName=?, md5=? where padCode=? and filepath=?";
            }
        };
        this.__preparedStmtOfDeleteUpLoadFile = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Both conditions must match; the same filepath under another padCode is left
                // alone.
                return "delete from uploadingfile where padCode=? and filepath=?";
            }
        };
    }

    @Override
    public void insertUpLoadTask(UploadingFileEntity uploadingFileEntity) {
        // A throw before setTransactionSuccessful makes endTransaction roll the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUploadingFileEntity.insert(uploadingFileEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertUpLoadTask(List<UploadingFileEntity> list) {
        this.__db.beginTransaction();
        try {
            // The whole list shares one transaction, so a failure on any entity discards all of
            // them.
            this.__insertionAdapterOfUploadingFileEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateUpLoadTask(int upLoadFileState, String filepath, String filename, String fileIcon, long finishedSize, String padCode, String autoInstall, String packageName, String md5) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfUpdateUpLoadTask.acquire();
        this.__db.beginTransaction();
        // The int state is widened to long for bindLong; no value is lost.
        long state = upLoadFileState;
        try {
            // Placeholders are bound in query order: SET columns first, then padCode and filepath.
            statement.bindLong(1, state);
            if (filename == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, filename);
            }
            if (fileIcon == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, fileIcon);
            }
            // finishedSize is written as given, so progress is replaced, not added to.
            statement.bindLong(4, finishedSize);
            if (autoInstall == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, autoInstall);
            }
            if (packageName == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, packageName);
            }
            if (md5 == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, md5);
            }
            // padCode and filepath go last because they sit in the WHERE clause; if either is null
            // the comparison is never true and no row is updated.
            if (padCode == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, padCode);
            }
            if (filepath == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, filepath);
            }
            // With state 2, padCode P1 and filepath /a, only rows holding both P1 and /a change;
            // if none do, nothing changes and, since the method returns no count, the caller
            // cannot tell.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction so the shared statement is free for the next call even
            // on failure.
            this.__preparedStmtOfUpdateUpLoadTask.release(statement);
        }
    }

    @Override
    public void deleteUpLoadFile(String padCode, String filepath) {
        android.arch.persistence.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUpLoadFile.acquire();
        this.__db.beginTransaction();
        try {
            // A null padCode or filepath binds NULL, which matches no row, so nothing is deleted.
            if (padCode == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, padCode);
            }
            if (filepath == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, filepath);
            }
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUpLoadFile.release(statement);
        }
    }

    @Override
    public List<UploadingFileEntity> getPadCodeUpFileTask(String padCode) {
        // One bound argument, the pad code; the pooled query is released in finally.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from uploadingfile where padCode = ?", 1);
        // A null padCode binds NULL, which equals nothing, so the result is an empty list.
        if (padCode == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, padCode);
        }
        Cursor query = this.__db.query(roomQuery);
        try {
            // Column indexes are looked up by name before the loop; a missing column throws
            // IllegalArgumentException.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("upLoadFileState");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("filepath");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("filename");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("fileIcon");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("finishedSize");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("padCode");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("autoInstall");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("packageName");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("md5");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("fileTrack");
            // Presized from the row count; no match gives an empty list.
            ArrayList<UploadingFileEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                UploadingFileEntity uploadingFileEntity = new UploadingFileEntity();
                // _id comes back as an int though the insert binds it as a long.
                uploadingFileEntity.set_id(query.getInt(columnIndexOrThrow));
                uploadingFileEntity.setUpLoadFileState(query.getInt(columnIndexOrThrow2));
                uploadingFileEntity.setFilepath(query.getString(columnIndexOrThrow3));
                uploadingFileEntity.setFilename(query.getString(columnIndexOrThrow4));
                uploadingFileEntity.setFileIcon(query.getString(columnIndexOrThrow5));
                uploadingFileEntity.setFinishedSize(query.getLong(columnIndexOrThrow6));
                uploadingFileEntity.setPadCode(query.getString(columnIndexOrThrow7));
                uploadingFileEntity.setAutoInstall(query.getString(columnIndexOrThrow8));
                uploadingFileEntity.setPackageName(query.getString(columnIndexOrThrow9));
                uploadingFileEntity.setMd5(query.getString(columnIndexOrThrow10));
                uploadingFileEntity.setFileTrack(query.getString(columnIndexOrThrow11));
                arrayList.add(uploadingFileEntity);
            }
            return arrayList;
        } finally {
            // Cursor closed and query released even if building an entity throws.
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<UploadingFileEntity> getAllUpFileTask() {
        // Same mapping as getPadCodeUpFileTask without the filter; a column added to the table
        // must be read in both methods.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from uploadingfile", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("upLoadFileState");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("filepath");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("filename");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("fileIcon");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("finishedSize");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("padCode");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("autoInstall");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("packageName");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("md5");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("fileTrack");
            // An empty table yields an empty list.
            ArrayList<UploadingFileEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                UploadingFileEntity uploadingFileEntity = new UploadingFileEntity();
                uploadingFileEntity.set_id(query.getInt(columnIndexOrThrow));
                uploadingFileEntity.setUpLoadFileState(query.getInt(columnIndexOrThrow2));
                uploadingFileEntity.setFilepath(query.getString(columnIndexOrThrow3));
                uploadingFileEntity.setFilename(query.getString(columnIndexOrThrow4));
                uploadingFileEntity.setFileIcon(query.getString(columnIndexOrThrow5));
                uploadingFileEntity.setFinishedSize(query.getLong(columnIndexOrThrow6));
                uploadingFileEntity.setPadCode(query.getString(columnIndexOrThrow7));
                uploadingFileEntity.setAutoInstall(query.getString(columnIndexOrThrow8));
                uploadingFileEntity.setPackageName(query.getString(columnIndexOrThrow9));
                uploadingFileEntity.setMd5(query.getString(columnIndexOrThrow10));
                uploadingFileEntity.setFileTrack(query.getString(columnIndexOrThrow11));
                arrayList.add(uploadingFileEntity);
            }
            return arrayList;
        } finally {
            // Closed and released on every exit path.
            query.close();
            roomQuery.release();
        }
    }
}
