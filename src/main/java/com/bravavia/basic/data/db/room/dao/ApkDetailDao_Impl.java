/*
 * Stores and reads APK detail rows in the AppBean table through a RoomDatabase. The constructor
 * builds one reusable insertion adapter. saveApkDetail binds an entity's fields into that
 * adapter's INSERT statement inside a transaction. queryAll reads every row back through a cursor
 * and maps each row into a new ApkDetailEntity. Both methods use the same eleven-column layout, so
 * adding or renaming a column means changing the SQL, the bind indexes and the cursor mapping
 * together.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ApkDetailDao_Impl implements ApkDetailDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every saveApkDetail call; it owns the INSERT SQL
   * and the rule for copying an entity's fields onto that statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfApkDetailEntity;

  public ApkDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApkDetailEntity = new EntityInsertionAdapter<ApkDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a unique or primary key delete the old row
        // and write this one, so saving the same record twice overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `AppBean`(`id`,`name`,`apkSize`,`icon`,`downloadUrl`,`apkVersion`,`updateTime`,`content`,`packageName`,`downloadProgress`,`downloadState`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApkDetailEntity value) {
        // Placeholder numbers follow the column list in the SQL above, from 1 for id to 11 for
        // downloadState. The id, downloadProgress and downloadState values are bound without a
        // null check, while each nullable field below binds SQL NULL when it is null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getApkSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getApkSize());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getDownloadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDownloadUrl());
        }
        if (value.getApkVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApkVersion());
        }
        // updateTime is the only numeric field with a null check; a null value is stored as SQL
        // NULL rather than 0, and queryAll keeps that distinction when reading it back.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUpdateTime());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPackageName());
        }
        stmt.bindLong(10, value.getDownloadProgress());
        stmt.bindLong(11, value.getDownloadState());
      }
    };
  }

  @Override
  public void saveApkDetail(ApkDetailEntity apkDetailEntity) {
    // The transaction is marked successful only after insert returns without throwing;
    // endTransaction in the finally block then commits, or rolls back if an exception skipped
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApkDetailEntity.insert(apkDetailEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ApkDetailEntity> queryAll() {
    final String _sql = "SELECT * FROM AppBean";
    // The query has no bind arguments, hence the argument count of 0; the acquired statement must
    // be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, so a schema that does not match the names here fails before any row
      // is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfApkSize = _cursor.getColumnIndexOrThrow("apkSize");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDownloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
      final int _cursorIndexOfApkVersion = _cursor.getColumnIndexOrThrow("apkVersion");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfDownloadProgress = _cursor.getColumnIndexOrThrow("downloadProgress");
      final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("downloadState");
      // The list is pre-sized to the row count; an empty table gives an empty list, never null.
      final List<ApkDetailEntity> _result = new ArrayList<ApkDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApkDetailEntity _item;
        _item = new ApkDetailEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpApkSize;
        _tmpApkSize = _cursor.getString(_cursorIndexOfApkSize);
        _item.setApkSize(_tmpApkSize);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpDownloadUrl;
        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.setDownloadUrl(_tmpDownloadUrl);
        final String _tmpApkVersion;
        _tmpApkVersion = _cursor.getString(_cursorIndexOfApkVersion);
        _item.setApkVersion(_tmpApkVersion);
        final Long _tmpUpdateTime;
        // The isNull check keeps a stored NULL as a null Long. Calling getLong directly would turn
        // a NULL into 0.
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _item.setDownloadProgress(_tmpDownloadProgress);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _item.setDownloadState(_tmpDownloadState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws, so
      // neither leaks on failure.
      _cursor.close();
      _statement.release();
    }
  }
}
