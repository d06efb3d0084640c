/*
 * Implements DownloadDataBase on Room at schema version 2. It builds the SQLite open helper that
 * creates, opens and validates the single download table, tracks changes to that table, and lazily
 * supplies one DownloadDaoImpl per database. Room calls createOpenHelper and
 * createInvalidationTracker while initializing, and the open helper then routes SQLite create,
 * upgrade and open events to the delegate. After a migration, validateMigration compares the real
 * table with the expected columns and fails on any mismatch.
 */
package com.bravavia.bizdownload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.bravavia.bizdownload.db.dao.DownloadDao;
import com.bravavia.bizdownload.db.dao.DownloadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class DownloadDataBase_Impl extends DownloadDataBase {
    /**
     * Volatile so the unlocked read in newDownloadDao sees a fully built instance.
     */
    private volatile DownloadDao downloadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 2 is the schema version. The two hash strings let RoomOpenHelper
        // detect a file whose stored identity differs from this schema.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column set must match validateMigration exactly: gameId is the primary key
                // and the integer columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`gameId` INTEGER NOT NULL, `url` TEXT, `fileName` TEXT, `title` TEXT, `thumbnail` TEXT, `filePath` TEXT, `finishedSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `versionName` TEXT, `packageName` TEXT, `downloadState` TEXT, `oneWord` TEXT, PRIMARY KEY(`gameId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity hash, so a later open can compare it with the
                // expected one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b0dc7f1ca8f9b647b68aee5b78a9cf8e\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only download is dropped. Destructive fallback calls this before createAllTables
                // runs again.
                _db.execSQL("DROP TABLE IF EXISTS `download`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first, so the invalidation tracker and the callbacks work
                // on the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // A primary-key position of 1 marks gameId and 0 means the column is not in the
                // key. The third argument marks NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(13);
                _columnsDownload.put("gameId", new TableInfo.Column("gameId", "INTEGER", true, 1));
                _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsDownload.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
                _columnsDownload.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsDownload.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                _columnsDownload.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
                _columnsDownload.put("finishedSize", new TableInfo.Column("finishedSize", "INTEGER", true, 0));
                _columnsDownload.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0));
                _columnsDownload.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
                _columnsDownload.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0));
                _columnsDownload.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
                _columnsDownload.put("downloadState", new TableInfo.Column("downloadState", "TEXT", false, 0));
                _columnsDownload.put("oneWord", new TableInfo.Column("oneWord", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final TableInfo _existingDownload = TableInfo.read(_db, "download");
                // Equality covers columns, foreign keys and indices. For example, if the 1-to-2
                // migration swallowed an error and oneWord is absent, this throws and the database
                // does not open.
                if (!_infoDownload.equals(_existingDownload)) {
                    throw new IllegalStateException("Migration didn't properly handle download(com.bravavia.bizdownload.core.DownloadTask).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
            }
        }, "b0dc7f1ca8f9b647b68aee5b78a9cf8e", "da2fa087e458bbc46ad86875c5e3a9c3");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the download table is observed, so change notifications concern that table alone.
        return new InvalidationTracker(this, "download");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when main-thread queries are allowed, as getDataBase configures.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The rows are deleted inside a transaction, so the clear is all-or-nothing.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `download`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file. VACUUM then compacts the file, but only when no outer transaction is still
            // open, since VACUUM cannot run inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DownloadDao newDownloadDao() {
        // Once the DAO exists, the fast path needs no lock. Locking on this ensures only one
        // DownloadDaoImpl is ever built.
        if (downloadDao != null) {
            return downloadDao;
        } else {
            synchronized (this) {
                if (downloadDao == null) {
                    downloadDao = new DownloadDaoImpl(this);
                }
                return downloadDao;
            }
        }
    }
}
