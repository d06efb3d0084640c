/*
 * Stores and reads back lastRequestTime values in the RequestTimeEntity table. insertOrUpdate
 * writes a value inside a transaction through a reusable insertion adapter. get returns one entity
 * for the newest stored value, or null when the table has no rows.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.RequestTimeEntity;

public class RequestTimeDao_Impl implements RequestTimeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRequestTimeEntity;

  public RequestTimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestTimeEntity = new EntityInsertionAdapter<RequestTimeEntity>(__db) {
      @Override
      public String createQuery() {
        // lastRequestTime is the only column written. OR REPLACE overwrites a row only when this
        // value conflicts with a unique or primary key; otherwise each distinct time adds a new
        // row.
        return "INSERT OR REPLACE INTO `RequestTimeEntity`(`lastRequestTime`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestTimeEntity value) {
        // The timestamp is bound with bindLong and has no null branch.
        stmt.bindLong(1, value.getLastRequestTime());
      }
    };
  }

  @Override
  public void insertOrUpdate(RequestTimeEntity requestTimeEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestTimeEntity.insert(requestTimeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RequestTimeEntity get() {
    // Picks the largest lastRequestTime when several rows exist, which is the newest.
    final String _sql = "SELECT * FROM RequestTimeEntity ORDER BY lastRequestTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLastRequestTime = _cursor.getColumnIndexOrThrow("lastRequestTime");
      final RequestTimeEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new RequestTimeEntity();
        final long _tmpLastRequestTime;
        _tmpLastRequestTime = _cursor.getLong(_cursorIndexOfLastRequestTime);
        _result.setLastRequestTime(_tmpLastRequestTime);
      } else {
        // An empty table yields null, so callers must handle the case where no request time has
        // been recorded.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
