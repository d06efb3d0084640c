/*
 * Sets up and serves the app's SQLite database through Room: createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates eight tables, then hands it to
 * the configured helper factory. When a connection opens, onOpen stores it in mDatabase and starts
 * the invalidation tracker, which createInvalidationTracker builds over the same eight table
 * names. clearAllTables empties every table in one transaction and then compacts the file. Each
 * DAO getter builds its DAO on first use under a lock on this instance and returns that same
 * object on later calls.
 */
package com.bravavia.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.bravavia.basic.data.db.room.dao.ApkDetailDao;
import com.bravavia.basic.data.db.room.dao.ApkDetailDao_Impl;
import com.bravavia.basic.data.db.room.dao.ClipboardDao;
import com.bravavia.basic.data.db.room.dao.ClipboardDao_Impl;
import com.bravavia.basic.data.db.room.dao.PhoneHistoryDao;
import com.bravavia.basic.data.db.room.dao.PhoneHistoryDao_Impl;
import com.bravavia.basic.data.db.room.dao.RequestTimeDao;
import com.bravavia.basic.data.db.room.dao.RequestTimeDao_Impl;
import com.bravavia.basic.data.db.room.dao.UploadApkDao;
import com.bravavia.basic.data.db.room.dao.UploadApkDao_Impl;
import com.bravavia.basic.data.db.room.dao.UploadFileDao;
import com.bravavia.basic.data.db.room.dao.UploadFileDao_Impl;
import com.bravavia.basic.data.db.room.dao.UploadOneDayFileDao;
import com.bravavia.basic.data.db.room.dao.UploadOneDayFileDao_Impl;
import com.bravavia.basic.data.db.room.dao.UserDao;
import com.bravavia.basic.data.db.room.dao.UserDao_RFDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database that RFDatabase's abstract DAO accessors resolve to; the table list is
 * repeated in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means changing all five together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class RFDatabase_Impl extends RFDatabase {
  // The eight DAO fields start null and are each set at most once by their getter. They are
  // volatile so a thread that sees a non-null value without taking the lock also sees a fully
  // constructed DAO.
  private volatile ApkDetailDao _apkDetailDao;

  private volatile RequestTimeDao _requestTimeDao;

  private volatile UploadApkDao _uploadApkDao;

  private volatile UploadFileDao _uploadFileDao;

  private volatile UploadOneDayFileDao _uploadOneDayFileDao;

  private volatile UserDao _userDao;

  private volatile PhoneHistoryDao _phoneHistoryDao;

  private volatile ClipboardDao _clipboardDao;

  // Only builds the helper; no database is opened here, and the delegate callbacks below run when
  // a connection is first requested from the returned helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 is the schema version RoomOpenHelper compares with the version stored in the file to
    // choose between creating, migrating or just opening. The first hash string passed at the end
    // must equal the value createAllTables writes into room_master_table, because RoomOpenHelper
    // checks the stored value on open and rejects a mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // creates all tables
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds some of the tables. AppBean's
        // id has no AUTOINCREMENT, so callers must supply the key themselves.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppBean` (`id` INTEGER NOT NULL, `name` TEXT, `apkSize` TEXT, `icon` TEXT, `downloadUrl` TEXT, `apkVersion` TEXT, `updateTime` INTEGER, `content` TEXT, `packageName` TEXT, `downloadProgress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestTimeEntity` (`lastRequestTime` INTEGER NOT NULL, PRIMARY KEY(`lastRequestTime`))");
        // AUTOINCREMENT makes SQLite hand out ids above the largest one ever used in this table,
        // so ids of deleted rows are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadApk` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ApkName` TEXT, `ApkPackageName` TEXT, `ApkPath` TEXT, `ApkSize` TEXT, `iconDrawable` TEXT, `size` INTEGER NOT NULL, `isInstall` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadingfile` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upLoadFileState` INTEGER NOT NULL, `filepath` TEXT, `filename` TEXT, `fileIcon` TEXT, `finishedSize` INTEGER NOT NULL, `padCode` TEXT, `autoInstall` TEXT, `packageName` TEXT, `md5` TEXT, `fileTrack` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadOneDayFile` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filepath` TEXT, `fileName` TEXT, `fileSize` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phone_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone` TEXT)");
        // Unique index: a second row with the same phone fails the constraint unless the inserting
        // statement resolves the conflict. SQLite treats NULLs as distinct here, so several rows
        // with a null phone are still allowed.
        _db.execSQL("CREATE UNIQUE INDEX `index_phone_history_phone` ON `phone_history` (`phone`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clipboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `create_time` INTEGER NOT NULL)");
        // Same rule for clipboard content: one row per distinct non-null text, with the conflict
        // policy left to the inserting statement.
        _db.execSQL("CREATE UNIQUE INDEX `index_clipboard_content` ON `clipboard` (`content`)");
        // The key is the TEXT column userid rather than a rowid alias, so it must be non-null and
        // supplied by the caller; saving a user with an existing userid conflicts on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_room` (`username` TEXT, `password` TEXT, `userid` TEXT NOT NULL, `iconurl` TEXT, `nickname` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`userid`))");
        // room_master_table holds a single row with id 42 whose identity_hash RoomOpenHelper reads
        // back on later opens; INSERT OR REPLACE keeps it at one row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5e0350cf3f5bed2c3ba7f48fac94feca\")");
      }

      // drops all tables
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Drops only the eight entity tables and leaves room_master_table; RoomOpenHelper follows
        // a drop with createAllTables, which rewrites that row. IF EXISTS keeps this from failing
        // on a partly built file.
        _db.execSQL("DROP TABLE IF EXISTS `AppBean`");
        _db.execSQL("DROP TABLE IF EXISTS `RequestTimeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `uploadApk`");
        _db.execSQL("DROP TABLE IF EXISTS `uploadingfile`");
        _db.execSQL("DROP TABLE IF EXISTS `uploadOneDayFile`");
        _db.execSQL("DROP TABLE IF EXISTS `phone_history`");
        _db.execSQL("DROP TABLE IF EXISTS `clipboard`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info_room`");
      }

      // notifies the database callbacks that the database was created
      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were registered on the builder, so the null
        // check is required; callbacks run in registration order, after every table exists.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // called when the database is opened
      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before user callbacks run,
        // so both already work against this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // validates that the schema matches the expected tables
      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Runs after a migration and checks that the resulting schema equals what this class
        // expects, table by table, throwing on the first mismatch rather than letting DAOs run
        // against a wrong shape.
        final HashMap<String, TableInfo.Column> _columnsAppBean = new HashMap<String, TableInfo.Column>(11);
        // Column arguments are name, SQL type affinity, NOT NULL flag and position in the primary
        // key: 1 marks the first key column and 0 a column outside the key, so id here is a
        // non-null single-column key.
        _columnsAppBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAppBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAppBean.put("apkSize", new TableInfo.Column("apkSize", "TEXT", false, 0));
        _columnsAppBean.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsAppBean.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0));
        _columnsAppBean.put("apkVersion", new TableInfo.Column("apkVersion", "TEXT", false, 0));
        _columnsAppBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0));
        _columnsAppBean.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsAppBean.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsAppBean.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0));
        _columnsAppBean.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppBean = new TableInfo("AppBean", _columnsAppBean, _foreignKeysAppBean, _indicesAppBean);
        // TableInfo.read builds the same description from the live file's schema, so the expected
        // and found values can be compared directly.
        final TableInfo _existingAppBean = TableInfo.read(_db, "AppBean");
        // Equality covers columns, foreign keys and indices. For example, a migration that left
        // AppBean without downloadState would read back 10 columns against the expected 11, and
        // the exception message would print both descriptions.
        if (! _infoAppBean.equals(_existingAppBean)) {
          throw new IllegalStateException("Migration didn't properly handle AppBean(com.bravavia.basic.data.db.room.entity.ApkDetailEntity).\n"
                  + " Expected:\n" + _infoAppBean + "\n"
                  + " Found:\n" + _existingAppBean);
        }
        final HashMap<String, TableInfo.Column> _columnsRequestTimeEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsRequestTimeEntity.put("lastRequestTime", new TableInfo.Column("lastRequestTime", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestTimeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestTimeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestTimeEntity = new TableInfo("RequestTimeEntity", _columnsRequestTimeEntity, _foreignKeysRequestTimeEntity, _indicesRequestTimeEntity);
        final TableInfo _existingRequestTimeEntity = TableInfo.read(_db, "RequestTimeEntity");
        if (! _infoRequestTimeEntity.equals(_existingRequestTimeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle RequestTimeEntity(com.bravavia.basic.data.db.room.entity.RequestTimeEntity).\n"
                  + " Expected:\n" + _infoRequestTimeEntity + "\n"
                  + " Found:\n" + _existingRequestTimeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadApk = new HashMap<String, TableInfo.Column>(8);
        _columnsUploadApk.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadApk.put("ApkName", new TableInfo.Column("ApkName", "TEXT", false, 0));
        _columnsUploadApk.put("ApkPackageName", new TableInfo.Column("ApkPackageName", "TEXT", false, 0));
        _columnsUploadApk.put("ApkPath", new TableInfo.Column("ApkPath", "TEXT", false, 0));
        _columnsUploadApk.put("ApkSize", new TableInfo.Column("ApkSize", "TEXT", false, 0));
        _columnsUploadApk.put("iconDrawable", new TableInfo.Column("iconDrawable", "TEXT", false, 0));
        _columnsUploadApk.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsUploadApk.put("isInstall", new TableInfo.Column("isInstall", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadApk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadApk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadApk = new TableInfo("uploadApk", _columnsUploadApk, _foreignKeysUploadApk, _indicesUploadApk);
        final TableInfo _existingUploadApk = TableInfo.read(_db, "uploadApk");
        if (! _infoUploadApk.equals(_existingUploadApk)) {
          throw new IllegalStateException("Migration didn't properly handle uploadApk(com.bravavia.basic.data.db.room.entity.UploadApkEntity).\n"
                  + " Expected:\n" + _infoUploadApk + "\n"
                  + " Found:\n" + _existingUploadApk);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadingfile = new HashMap<String, TableInfo.Column>(11);
        _columnsUploadingfile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadingfile.put("upLoadFileState", new TableInfo.Column("upLoadFileState", "INTEGER", true, 0));
        _columnsUploadingfile.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0));
        _columnsUploadingfile.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsUploadingfile.put("fileIcon", new TableInfo.Column("fileIcon", "TEXT", false, 0));
        _columnsUploadingfile.put("finishedSize", new TableInfo.Column("finishedSize", "INTEGER", true, 0));
        _columnsUploadingfile.put("padCode", new TableInfo.Column("padCode", "TEXT", false, 0));
        _columnsUploadingfile.put("autoInstall", new TableInfo.Column("autoInstall", "TEXT", false, 0));
        _columnsUploadingfile.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsUploadingfile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsUploadingfile.put("fileTrack", new TableInfo.Column("fileTrack", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadingfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadingfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadingfile = new TableInfo("uploadingfile", _columnsUploadingfile, _foreignKeysUploadingfile, _indicesUploadingfile);
        final TableInfo _existingUploadingfile = TableInfo.read(_db, "uploadingfile");
        if (! _infoUploadingfile.equals(_existingUploadingfile)) {
          throw new IllegalStateException("Migration didn't properly handle uploadingfile(com.bravavia.basic.data.db.room.entity.UploadingFileEntity).\n"
                  + " Expected:\n" + _infoUploadingfile + "\n"
                  + " Found:\n" + _existingUploadingfile);
        }
        final HashMap<String, TableInfo.Column> _columnsUploadOneDayFile = new HashMap<String, TableInfo.Column>(4);
        _columnsUploadOneDayFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUploadOneDayFile.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0));
        _columnsUploadOneDayFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsUploadOneDayFile.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadOneDayFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadOneDayFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadOneDayFile = new TableInfo("uploadOneDayFile", _columnsUploadOneDayFile, _foreignKeysUploadOneDayFile, _indicesUploadOneDayFile);
        final TableInfo _existingUploadOneDayFile = TableInfo.read(_db, "uploadOneDayFile");
        if (! _infoUploadOneDayFile.equals(_existingUploadOneDayFile)) {
          throw new IllegalStateException("Migration didn't properly handle uploadOneDayFile(com.bravavia.basic.data.db.room.entity.UploadFileEntity).\n"
                  + " Expected:\n" + _infoUploadOneDayFile + "\n"
                  + " Found:\n" + _existingUploadOneDayFile);
        }
        final HashMap<String, TableInfo.Column> _columnsPhoneHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsPhoneHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhoneHistory.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneHistory = new HashSet<TableInfo.Index>(1);
        // The index name, its unique flag and its single column must all match what
        // createAllTables creates, or the phone_history check fails even when the columns are
        // right.
        _indicesPhoneHistory.add(new TableInfo.Index("index_phone_history_phone", true, Arrays.asList("phone")));
        final TableInfo _infoPhoneHistory = new TableInfo("phone_history", _columnsPhoneHistory, _foreignKeysPhoneHistory, _indicesPhoneHistory);
        final TableInfo _existingPhoneHistory = TableInfo.read(_db, "phone_history");
        if (! _infoPhoneHistory.equals(_existingPhoneHistory)) {
          throw new IllegalStateException("Migration didn't properly handle phone_history(com.bravavia.basic.data.db.room.entity.PhoneHistoryEntity).\n"
                  + " Expected:\n" + _infoPhoneHistory + "\n"
                  + " Found:\n" + _existingPhoneHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsClipboard = new HashMap<String, TableInfo.Column>(3);
        _columnsClipboard.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsClipboard.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsClipboard.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClipboard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClipboard = new HashSet<TableInfo.Index>(1);
        _indicesClipboard.add(new TableInfo.Index("index_clipboard_content", true, Arrays.asList("content")));
        final TableInfo _infoClipboard = new TableInfo("clipboard", _columnsClipboard, _foreignKeysClipboard, _indicesClipboard);
        final TableInfo _existingClipboard = TableInfo.read(_db, "clipboard");
        if (! _infoClipboard.equals(_existingClipboard)) {
          throw new IllegalStateException("Migration didn't properly handle clipboard(com.bravavia.basic.data.db.room.entity.ClipboardEntity).\n"
                  + " Expected:\n" + _infoClipboard + "\n"
                  + " Found:\n" + _existingClipboard);
        }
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
        if (! _infoUserInfoRoom.equals(_existingUserInfoRoom)) {
          throw new IllegalStateException("Migration didn't properly handle user_info_room(com.bravavia.basic.data.db.room.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfoRoom + "\n"
                  + " Found:\n" + _existingUserInfoRoom);
        }
      }
    }, "5e0350cf3f5bed2c3ba7f48fac94feca", "edd7c7f5c6fac3bffb81425a28c8887a");
    // configuration.name is passed through unchanged, so the file name chosen when the database
    // was built is the one opened here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name)
      .callback(_openCallback)
      .build();
    // The factory comes from the configuration, so the concrete SQLite helper is whatever was
    // supplied when the database was built; this method only supplies its callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly the tables named here, so observers of a table missing from this
    // list would never be told of its changes.
    return new android.arch.persistence.room.InvalidationTracker(this, "AppBean","RequestTimeEntity","uploadApk","uploadingfile","uploadOneDayFile","phone_history","clipboard","user_info_room");
  }

  @Override
  public void clearAllTables() {
    // Room's guard that throws when called on the main thread, since the deletes, checkpoint and
    // VACUUM below can block for a long time.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction: if any statement throws, setTransactionSuccessful
      // is never reached and endTransaction rolls every table back, so the tables are emptied
      // together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppBean`");
      _db.execSQL("DELETE FROM `RequestTimeEntity`");
      _db.execSQL("DELETE FROM `uploadApk`");
      _db.execSQL("DELETE FROM `uploadingfile`");
      _db.execSQL("DELETE FROM `uploadOneDayFile`");
      _db.execSQL("DELETE FROM `phone_history`");
      _db.execSQL("DELETE FROM `clipboard`");
      _db.execSQL("DELETE FROM `user_info_room`");
      // Without this mark, endTransaction in the finally block would roll the deletes back instead
      // of committing them.
      super.setTransactionSuccessful();
    } finally {
      // Runs on failure as well, so the transaction is always closed and the connection is not
      // left holding it.
      super.endTransaction();
      // A full checkpoint copies pending write-ahead-log pages into the main file so the following
      // VACUUM can reclaim the space of the deleted rows; the returned cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped when _db.inTransaction() returns true. SQLite refuses VACUUM inside an open
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ApkDetailDao apkDetailDao() {
    // Fast path without the lock once the DAO exists; the volatile read makes a fully built
    // instance visible.
    if (_apkDetailDao != null) {
      return _apkDetailDao;
    } else {
      // All eight getters lock on this same database instance, so the null check is repeated
      // inside the lock: two threads that both missed the fast path still create only one DAO, and
      // every caller gets that one.
      synchronized(this) {
        if(_apkDetailDao == null) {
          _apkDetailDao = new ApkDetailDao_Impl(this);
        }
        return _apkDetailDao;
      }
    }
  }

  @Override
  public RequestTimeDao requestTimeDao() {
    // Same once-only creation as apkDetailDao, for the request-time DAO.
    if (_requestTimeDao != null) {
      return _requestTimeDao;
    } else {
      synchronized(this) {
        if(_requestTimeDao == null) {
          _requestTimeDao = new RequestTimeDao_Impl(this);
        }
        return _requestTimeDao;
      }
    }
  }

  @Override
  public UploadApkDao uploadApkDao() {
    // Same once-only creation as apkDetailDao, for the upload-APK DAO.
    if (_uploadApkDao != null) {
      return _uploadApkDao;
    } else {
      synchronized(this) {
        if(_uploadApkDao == null) {
          _uploadApkDao = new UploadApkDao_Impl(this);
        }
        return _uploadApkDao;
      }
    }
  }

  @Override
  public UploadFileDao uploadFileDao() {
    // Same once-only creation as apkDetailDao, for the upload-file DAO.
    if (_uploadFileDao != null) {
      return _uploadFileDao;
    } else {
      synchronized(this) {
        if(_uploadFileDao == null) {
          _uploadFileDao = new UploadFileDao_Impl(this);
        }
        return _uploadFileDao;
      }
    }
  }

  @Override
  public UploadOneDayFileDao uploadOneDayFileDao() {
    // Same once-only creation as apkDetailDao, for the one-day upload-file DAO.
    if (_uploadOneDayFileDao != null) {
      return _uploadOneDayFileDao;
    } else {
      synchronized(this) {
        if(_uploadOneDayFileDao == null) {
          _uploadOneDayFileDao = new UploadOneDayFileDao_Impl(this);
        }
        return _uploadOneDayFileDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Same once-only creation as apkDetailDao; the instance built here is UserDao_RFDatabase_Impl,
    // which is handed this database.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_RFDatabase_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public PhoneHistoryDao phoneHistory() {
    // Same once-only creation as apkDetailDao, for the phone-history DAO.
    if (_phoneHistoryDao != null) {
      return _phoneHistoryDao;
    } else {
      synchronized(this) {
        if(_phoneHistoryDao == null) {
          _phoneHistoryDao = new PhoneHistoryDao_Impl(this);
        }
        return _phoneHistoryDao;
      }
    }
  }

  @Override
  public ClipboardDao clipboard() {
    // Same once-only creation as apkDetailDao, for the clipboard DAO.
    if (_clipboardDao != null) {
      return _clipboardDao;
    } else {
      synchronized(this) {
        if(_clipboardDao == null) {
          _clipboardDao = new ClipboardDao_Impl(this);
        }
        return _clipboardDao;
      }
    }
  }
}
