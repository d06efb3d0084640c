/*
 * Reads and writes clipboard history rows in the clipboard table. The constructor prepares an
 * insertion adapter and five shared update/delete statements. Each write method acquires its
 * statement, binds arguments in placeholder order, runs it inside a transaction and releases it in
 * a finally block. The two queries build a fresh RoomSQLiteQuery per call and map cursor rows into
 * ClipboardEntity objects.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.ClipboardEntity;

import java.util.ArrayList;
import java.util.List;

public class ClipboardDao_Impl implements ClipboardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfClipboardEntity;

  /**
   * Shared statements are compiled lazily and reused across calls. A caller must acquire one
   * before binding and release it afterwards, which every method below does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateClipoardTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClipboardContent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClipboardById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClipboardFromDatabase;

  private final SharedSQLiteStatement __preparedStmtOfDeleteClipoardTable;

  public ClipboardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClipboardEntity = new EntityInsertionAdapter<ClipboardEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `clipboard`(`id`,`content`,`create_time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ClipboardEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        // create_time is bound with bindLong without a null check, and queryClipoardAll reads it
        // back with getLong.
        stmt.bindLong(3, value.getCreate_time());
      }
    };
    this.__preparedStmtOfUpdateClipoardTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update clipboard set create_time=? where content=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClipboardContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update clipboard set content=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClipboardById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from clipboard where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClipboardFromDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from clipboard where content=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClipoardTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM clipboard";
        return _query;
      }
    };
  }

  @Override
  public void insertClipoard(ClipboardEntity clipboardEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfClipboardEntity.insert(clipboardEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateClipoardTime(String content, long time) {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is never returned to the pool while the transaction still uses it.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClipoardTime.acquire();
    __db.beginTransaction();
    try {
      // Bind order follows the SQL, not the parameter list: time fills placeholder 1 (create_time)
      // and content fills placeholder 2, even though content is the first argument.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      // A null content binds NULL. In SQL, content=NULL matches no row, so the update changes
      // nothing.
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClipoardTime.release(_stmt);
    }
  }

  @Override
  public void updateClipboardContent(int id, String content) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClipboardContent.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Here content is placeholder 1 and id is placeholder 2. For example, id 5 and content "abc"
      // run "update clipboard set content='abc' where id=5".
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClipboardContent.release(_stmt);
    }
  }

  @Override
  public void deleteClipboardById(int id) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClipboardById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClipboardById.release(_stmt);
    }
  }

  @Override
  public void deleteClipboardFromDatabase(String content) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClipboardFromDatabase.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null content binds NULL, and content=NULL matches no row, so nothing is deleted.
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClipboardFromDatabase.release(_stmt);
    }
  }

  @Override
  public void deleteClipoardTable() {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClipoardTable.acquire();
    __db.beginTransaction();
    try {
      // The statement has no placeholders and removes every row from the clipboard table in one
      // transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClipoardTable.release(_stmt);
    }
  }

  @Override
  public List<ClipboardEntity> queryClipoardAll() {
    // The largest create_time comes first. Rows with equal times have no defined relative order.
    final String _sql = "SELECT * FROM clipboard ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      // The list is pre-sized from the cursor count; an empty table yields an empty list.
      final List<ClipboardEntity> _result = new ArrayList<ClipboardEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClipboardEntity _item;
        _item = new ClipboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ClipboardEntity getClipboardByContent(String content) {
    final String _sql = "SELECT * FROM clipboard where content=?";
    // The argument count of 1 matches the single placeholder bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null content binds NULL, which matches no row, so the method then returns null.
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final ClipboardEntity _result;
      // Only the first row is mapped. If several rows share the same content, which one comes back
      // is unspecified, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new ClipboardEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreate_time(_tmpCreate_time);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
