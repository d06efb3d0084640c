package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.b;
import android.arch.persistence.room.d;
import android.arch.persistence.room.e;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.ClipboardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access for the clipboard table; each prepared statement is acquired per call and released
 * in finally.
 */
public class ClipboardDao_Impl implements ClipboardDao {
  private final RoomDatabase __db;

  private final b __insertionAdapterOfClipboardEntity;

  private final e __preparedStmtOfUpdateClipoardTime;

  private final e __preparedStmtOfUpdateClipboardContent;

  private final e __preparedStmtOfDeleteClipboardById;

  private final e __preparedStmtOfDeleteClipboardFromDatabase;

  private final e __preparedStmtOfDeleteClipoardTable;

  public ClipboardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClipboardEntity = new b<ClipboardEntity>(__db) {
      @Override
      public String a() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new id; a nonzero id
        // replaces that row.
        return "INSERT OR REPLACE INTO `clipboard`(`id`,`content`,`create_time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void a(android.arch.persistence.db.e stmt, ClipboardEntity value) {
        // Bound as-is; an entity left at id 0 becomes a new row because of nullif.
        stmt.a(1, value.getId());
        if (value.getContent() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getContent());
        }
        stmt.a(3, value.getCreate_time());
      }
    };
    this.__preparedStmtOfUpdateClipoardTime = new e(__db) {
      @Override
      public String a() {
        final String _query = "update clipboard set create_time=? where content=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClipboardContent = new e(__db) {
      @Override
      public String a() {
        final String _query = "update clipboard set content=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClipboardById = new e(__db) {
      @Override
      public String a() {
        final String _query = "delete from clipboard where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClipboardFromDatabase = new e(__db) {
      @Override
      public String a() {
        final String _query = "delete from clipboard where content=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClipoardTable = new e(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM clipboard";
        return _query;
      }
    };
  }

  @Override
  public void insertClipoard(ClipboardEntity clipboardEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfClipboardEntity.a(clipboardEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateClipoardTime(String content, long time) {
    // The statement is acquired before the transaction and released after it ends, so it is not
    // shared while in use.
    final android.arch.persistence.db.e _stmt = __preparedStmtOfUpdateClipoardTime.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Argument order follows the SQL: time is 1, content is 2.
      _stmt.a(_argIndex, time);
      _argIndex = 2;
      // A null content binds NULL, and content=NULL matches no rows, so nothing is updated.
      if (content == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, content);
      }
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClipoardTime.a(_stmt);
    }
  }

  @Override
  public void updateClipboardContent(int id, String content) {
    final android.arch.persistence.db.e _stmt = __preparedStmtOfUpdateClipboardContent.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Here content is argument 1 and id is 2, the reverse of updateClipoardTime.
      if (content == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, content);
      }
      _argIndex = 2;
      _stmt.a(_argIndex, id);
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClipboardContent.a(_stmt);
    }
  }

  @Override
  public void deleteClipboardById(int id) {
    final android.arch.persistence.db.e _stmt = __preparedStmtOfDeleteClipboardById.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.a(_argIndex, id);
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClipboardById.a(_stmt);
    }
  }

  @Override
  public void deleteClipboardFromDatabase(String content) {
    final android.arch.persistence.db.e _stmt = __preparedStmtOfDeleteClipboardFromDatabase.c();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null content deletes nothing, since content=NULL is never true.
      if (content == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, content);
      }
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClipboardFromDatabase.a(_stmt);
    }
  }

  @Override
  public void deleteClipoardTable() {
    final android.arch.persistence.db.e _stmt = __preparedStmtOfDeleteClipoardTable.c();
    __db.beginTransaction();
    try {
      // Removes every row, but the table itself stays.
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClipoardTable.a(_stmt);
    }
  }

  @Override
  public List<ClipboardEntity> queryClipoardAll() {
    // Newest first by create_time.
    final String _sql = "SELECT * FROM clipboard ORDER BY create_time DESC";
    final d _statement = d.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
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
        // create_time is read as a primitive long, so a NULL value comes back as 0.
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public ClipboardEntity getClipboardByContent(String content) {
    final String _sql = "SELECT * FROM clipboard where content=?";
    // One placeholder is declared, matching the single bind below.
    final d _statement = d.a(_sql, 1);
    int _argIndex = 1;
    if (content == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, content);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final ClipboardEntity _result;
      // If several rows share the content, only the first one the query returns is used; none
      // gives null.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
