/*
 * Concrete Room implementation of UserDatabase: it declares schema version 5 with the single table
 * user_info_room keyed by userid, checks an existing file against that schema, and creates the DAO
 * lazily. createOpenHelper wraps a RoomOpenHelper delegate whose methods Room calls on create,
 * open and migration. The hash written into room_master_table is compared with the one passed to
 * RoomOpenHelper when the file is opened again. The invalidation tracker watches user_info_room,
 * so writes there reach observers.
 */
package com.bravavia.basic.data.db.old_room;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.bravavia.basic.data.db.room.dao.UserDao;
import com.bravavia.basic.data.db.room.dao.UserDao_UserDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class UserDatabase_Impl extends UserDatabase {
    private volatile UserDao _userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 5. The first hash string after the delegate must match the one
        // createAllTables stores.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Unlike the old user_info table, userid here is the NOT NULL primary key, so each
                // user has one row, and create_time is a NOT NULL INTEGER with no default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_room` (`username` TEXT, `password` TEXT, `userid` TEXT NOT NULL, `iconurl` TEXT, `nickname` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`userid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // A fixed id of 42 with INSERT OR REPLACE keeps exactly one hash row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                        + " VALUES(42, \"df3d556149b2f3a1286042a0001715c8\")");
            }

            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Drops only user_info_room; the old user_info table in the same file is left
                // alone.
                _db.execSQL("DROP TABLE IF EXISTS `user_info_room`");
            }

            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised and the callbacks run, so
                // they see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Expected schema: in each Column the boolean is notNull and the last int is the
                // primary-key position, 1 for userid and 0 for the rest.
                final HashMap<String, TableInfo.Column> _columnsUserInfoRoom = new HashMap<String, TableInfo.Column>(6);
                _columnsUserInfoRoom.put("username", new TableInfo.Column("username", "TEXT", false, 0));
                _columnsUserInfoRoom.put("password", new TableInfo.Column("password", "TEXT", false, 0));
                _columnsUserInfoRoom.put("userid", new TableInfo.Column("userid", "TEXT", true, 1));
                _columnsUserInfoRoom.put("iconurl", new TableInfo.Column("iconurl", "TEXT", false, 0));
                _columnsUserInfoRoom.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                _columnsUserInfoRoom.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfoRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfoRoom = new TableInfo("user_info_room", _columnsUserInfoRoom, _foreignKeysUserInfoRoom, _indicesUserInfoRoom);
                final TableInfo _existingUserInfoRoom = TableInfo.read(_db, "user_info_room");
                // Any difference in columns, types, keys or indices throws, so a mismatched file
                // cannot be opened.
                if (!_infoUserInfoRoom.equals(_existingUserInfoRoom)) {
                    throw new IllegalStateException("Migration didn't properly handle user_info_room(com.bravavia.basic.data.db.room.entity.UserEntity).\n"
                            + " Expected:\n" + _infoUserInfoRoom + "\n"
                            + " Found:\n" + _existingUserInfoRoom);
                }
            }
        }, "df3d556149b2f3a1286042a0001715c8", "cf0900300badccb4315d1872297291a3");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
        // Lists the tables whose changes are tracked; adding a table means adding its name here.
        return new android.arch.persistence.room.InvalidationTracker(this, "user_info_room");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread even though getDatabase allows main-thread queries.
        super.assertNotMainThread();
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_info_room`");;
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL is checkpointed first. VACUUM runs only when no outer transaction is open,
            // because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UserDao userDao() {
        // Double-checked creation: the volatile field makes a DAO built under the lock visible to
        // other threads, and only one is ever built.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDao_UserDatabase_Impl(this);
                }
                return _userDao;
            }
        }
    }
}
