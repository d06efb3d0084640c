/*
 * Stores download records in the `download` SQLite table through Room and turns query rows back
 * into DownloadTask objects. The constructor builds three reusable statement adapters over one
 * shared RoomDatabase. insert, update and delete each run their adapter inside a transaction that
 * commits only once the statement returns. The read methods instead acquire a pooled
 * RoomSQLiteQuery, copy each cursor row into a new DownloadTask, and close the cursor and release
 * the query in a finally block. Rows are selected by gameId, url, packageName, or by comparing the
 * downloadState column with the string '3'.
 */
package com.bravavia.bizdownload.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.bizdownload.core.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DownloadDao contract with Room's adapter classes; every method works on __db
 * directly and no rows are cached between calls.
 */
public class DownloadDaoImpl implements DownloadDao {
    /**
     * Database handle shared by every adapter and query; it owns the transactions and the
     * connection the statements are compiled against.
     */
    private final RoomDatabase __db;
    /**
     * Writes all thirteen columns of a task in one statement; its bind order must match the column
     * list in its createQuery string.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDownloadTask;
    /**
     * Deletes by gameId alone, so no other field of the task passed in affects which row is
     * removed.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadTask;
    /**
     * Rewrites every column of the row whose gameId matches the task, binding gameId twice: once
     * as a new value and once as the key.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadTask;
    private final SharedSQLiteStatement __preparedStmtOfDeleteTaskByName;

    /**
     * The adapters only hold their SQL here; the statement objects behind them are compiled from
     * createQuery when first used and then reused across calls.
     */
    public DownloadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // insertAndReturnId gets the compiled statement, calls bind with the task, executes it and
        // hands the statement back for the next call.
        this.__insertionAdapterOfDownloadTask = new EntityInsertionAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means that when the new row clashes with a uniqueness
                // constraint, SQLite deletes the clashing row and inserts this one, so inserting a
                // task with an existing key overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `download`(`gameId`,`url`,`fileName`,`title`,`thumbnail`,`filePath`,`finishedSize`,`totalSize`,`versionCode`,`versionName`,`packageName`,`downloadState`,`oneWord`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
                // Placeholders are 1-based. The numeric fields (gameId, finishedSize, totalSize,
                // versionCode) are bound directly, while each string field gets its own null
                // check, because bindNull is what stores SQL NULL.
                stmt.bindLong(1, value.getGameId());
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumbnail());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFilePath());
                }
                // Sizes are bound as longs, so a task with finishedSize 1048576 and totalSize
                // 4194304 is stored as those exact integers; nothing here checks finishedSize
                // against totalSize.
                stmt.bindLong(7, value.getFinishedSize());
                stmt.bindLong(8, value.getTotalSize());
                stmt.bindLong(9, value.getVersionCode());
                if (value.getVersionName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVersionName());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPackageName());
                }
                if (value.getDownloadState() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDownloadState());
                }
                if (value.getOneWord() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOneWord());
                }
            }
        };
        // Deletion adapter: handle(task) binds the task and returns how many rows the DELETE
        // removed.
        this.__deletionAdapterOfDownloadTask = new EntityDeletionOrUpdateAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // Matches on gameId only: a task with gameId 42 removes every row whose gameId is
                // 42, whatever its url or packageName.
                return "DELETE FROM `download` WHERE `gameId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
                stmt.bindLong(1, value.getGameId());
            }
        };
        // Update adapter: placeholders 1 to 13 carry the new values in the same order as the
        // insert, and placeholder 14 is the WHERE key.
        this.__updateAdapterOfDownloadTask = new EntityDeletionOrUpdateAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo just this statement; the
                // exception then reaches update(), which skips setTransactionSuccessful, so the
                // surrounding transaction rolls back too.
                return "UPDATE OR ABORT `download` SET `gameId` = ?,`url` = ?,`fileName` = ?,`title` = ?,`thumbnail` = ?,`filePath` = ?,`finishedSize` = ?,`totalSize` = ?,`versionCode` = ?,`versionName` = ?,`packageName` = ?,`downloadState` = ?,`oneWord` = ? WHERE `gameId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadTask value) {
                // Keeps the same bind sequence as the insert adapter, so both write identical
                // column values for a given task.
                stmt.bindLong(1, value.getGameId());
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumbnail());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFilePath());
                }
                stmt.bindLong(7, value.getFinishedSize());
                stmt.bindLong(8, value.getTotalSize());
                stmt.bindLong(9, value.getVersionCode());
                if (value.getVersionName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVersionName());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPackageName());
                }
                if (value.getDownloadState() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDownloadState());
                }
                if (value.getOneWord() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOneWord());
                }
                // The key comes from the same task as the gameId bound at placeholder 1, so the
                // row is found by the id the task already carries, and this statement cannot move
                // a stored row to a different gameId.
                stmt.bindLong(14, value.getGameId());
            }
        };
        this.__preparedStmtOfDeleteTaskByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM download where packageName = (?)";
                return query;
            }
        };
    }

    /**
     * Returns the SQLite row id of the inserted row, as reported by insertAndReturnId.
     */
    @Override
    public long insert(DownloadTask task) {
        // The transaction brackets the single insert so that it commits in one step; if
        // insertAndReturnId throws, control jumps straight to the finally block.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfDownloadTask.insertAndReturnId(task);
            // Marks the transaction for commit; this must happen before endTransaction, or
            // endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both paths: it commits when setTransactionSuccessful was reached and rolls
            // back when an exception skipped it, and that exception still propagates to the
            // caller.
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has the task's gameId.
     */
    @Override
    public int delete(DownloadTask task) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // Adds to _total, which starts at 0, so with one task the result equals the adapter's
            // affected-row count, for example 1 when one row matched.
            _total += __deletionAdapterOfDownloadTask.handle(task);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed. When no stored row has this gameId the result is 0 and
     * nothing is inserted in its place.
     */
    @Override
    public int update(DownloadTask task) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // A zero count does not throw; a caller that needs the row to exist has to check the
            // returned count or insert instead.
            _total += __updateAdapterOfDownloadTask.handle(task);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row of the table as a new list, in whatever order SQLite yields them without
     * ORDER BY; an empty table gives an empty list, not null.
     */
    @Override
    public List<DownloadTask> getAllTasks() {
        final String _sql = "select * from download";
        // acquire takes a query object from Room's shared pool, sized here for zero arguments; it
        // must be handed back with release once the cursor is finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs outside any transaction, so it sees the writes committed before it.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent, so renaming a column means
            // changing these names too.
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfOneWord = _cursor.getColumnIndexOrThrow("oneWord");
            // getCount sizes the list up front, which makes the cursor count all matching rows
            // before the loop starts.
            final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
            // The cursor starts before the first row, so this loop visits each row exactly once
            // and does not run at all for an empty result.
            while (_cursor.moveToNext()) {
                final DownloadTask _item;
                _item = new DownloadTask();
                // gameId and versionCode are read with getInt, while the two size columns below
                // are read with getLong.
                _item.setGameId(_cursor.getInt(_cursorIndexOfGameId));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
                _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                _item.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                _item.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setDownloadState(_cursor.getString(_cursorIndexOfDownloadState));
                _item.setOneWord(_cursor.getString(_cursorIndexOfOneWord));
                _result.add(_item);
            }
            // Each row becomes a fresh DownloadTask, so changing an element of the returned list
            // does not touch the database until that task is passed to update or insert.
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the pooled query goes back
            // only after its results are no longer read; the finally block does both even when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as getAllTasks, limited to rows whose downloadState differs from the string
     * '3'.
     */
    @Override
    public List<DownloadTask> getTaskList() {
        // The comparison is against the text '3', matching the bindString used when saving
        // downloadState. Rows whose downloadState is NULL are left out too, because NULL <> '3' is
        // not true in SQL.
        final String _sql = "select * from download where downloadState <> '3'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfOneWord = _cursor.getColumnIndexOrThrow("oneWord");
            final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadTask _item;
                _item = new DownloadTask();
                _item.setGameId(_cursor.getInt(_cursorIndexOfGameId));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
                _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                _item.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                _item.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setDownloadState(_cursor.getString(_cursorIndexOfDownloadState));
                _item.setOneWord(_cursor.getString(_cursorIndexOfOneWord));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows whose downloadState equals the string '3', the other side of getTaskList's
     * filter; rows with a NULL state appear in neither list, although getAllTasks includes them.
     */
    @Override
    public List<DownloadTask> getActiveTasks() {
        final String _sql = "select * from download where downloadState = '3'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfOneWord = _cursor.getColumnIndexOrThrow("oneWord");
            final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadTask _item;
                _item = new DownloadTask();
                _item.setGameId(_cursor.getInt(_cursorIndexOfGameId));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _item.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
                _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                _item.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                _item.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setDownloadState(_cursor.getString(_cursorIndexOfDownloadState));
                _item.setOneWord(_cursor.getString(_cursorIndexOfOneWord));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one task by url and returns null when no row matches.
     */
    @Override
    public DownloadTask getTaskByUrl(String url) {
        // No LIMIT is applied; if several rows share a url, only the first row the cursor returns
        // is mapped.
        final String _sql = "select * from download where url = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null url is bound as SQL NULL, but `url = NULL` is never true in SQL, so a null
        // argument yields null even when rows with a NULL url exist.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        // The argument is bound before the query runs; the cursor reflects only the values bound
        // at this point.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfOneWord = _cursor.getColumnIndexOrThrow("oneWord");
            final DownloadTask _result;
            // moveToFirst returns false for an empty cursor, and that is the only path to a null
            // result.
            if(_cursor.moveToFirst()) {
                _result = new DownloadTask();
                _result.setGameId(_cursor.getInt(_cursorIndexOfGameId));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
                _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                _result.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                _result.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _result.setDownloadState(_cursor.getString(_cursorIndexOfDownloadState));
                _result.setOneWord(_cursor.getString(_cursorIndexOfOneWord));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The same single-row lookup keyed on gameId; returns null when no row carries that id.
     */
    @Override
    public DownloadTask getTaskById(int gameId) {
        final String _sql = "select * from download where gameId = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument is widened to long for binding; the index is 1 because the SQL has a
        // single placeholder.
        _statement.bindLong(_argIndex, gameId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfOneWord = _cursor.getColumnIndexOrThrow("oneWord");
            final DownloadTask _result;
            if(_cursor.moveToFirst()) {
                _result = new DownloadTask();
                _result.setGameId(_cursor.getInt(_cursorIndexOfGameId));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
                _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                _result.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                _result.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _result.setDownloadState(_cursor.getString(_cursorIndexOfDownloadState));
                _result.setOneWord(_cursor.getString(_cursorIndexOfOneWord));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches its argument against the packageName column and returns the first matching row, or
     * null when there is none.
     */
    @Override
    public DownloadTask getTaskByFileName(String packageName) {
        final String _sql = "select * from download where packageName = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // As in getTaskByUrl, a null argument binds SQL NULL and so matches no row.
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
            final int _cursorIndexOfFinishedSize = _cursor.getColumnIndexOrThrow("finishedSize");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
            final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfOneWord = _cursor.getColumnIndexOrThrow("oneWord");
            final DownloadTask _result;
            if(_cursor.moveToFirst()) {
                _result = new DownloadTask();
                _result.setGameId(_cursor.getInt(_cursorIndexOfGameId));
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.setFinishedSize(_cursor.getLong(_cursorIndexOfFinishedSize));
                _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                _result.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                _result.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _result.setDownloadState(_cursor.getString(_cursorIndexOfDownloadState));
                _result.setOneWord(_cursor.getString(_cursorIndexOfOneWord));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs on both the found and not-found paths, so each call returns its pooled
            // query to Room before the method exits.
            _cursor.close();
            _statement.release();
        }
    }
}
