/*
 * Keeps phone number history rows in the phone_history table. The constructor builds the insertion
 * adapter and the delete-by-id statement once. insert and delete run inside transactions, and get
 * returns all rows mapped to PhoneHistoryEntity.
 */
package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.PhoneHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class PhoneHistoryDao_Impl implements PhoneHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPhoneHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeletePhoneHistoryFromDatabase;

  public PhoneHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneHistoryEntity = new EntityInsertionAdapter<PhoneHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the database can assign the key; any other id
        // overwrites the row with that key because of OR REPLACE.
        return "INSERT OR REPLACE INTO `phone_history`(`id`,`phone`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PhoneHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
      }
    };
    this.__preparedStmtOfDeletePhoneHistoryFromDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from phone_history where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(PhoneHistoryEntity phoneHistoryEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneHistoryEntity.insert(phoneHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePhoneHistoryFromDatabase(int id) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. An id with no matching row deletes nothing and does not throw.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhoneHistoryFromDatabase.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePhoneHistoryFromDatabase.release(_stmt);
    }
  }

  @Override
  public List<PhoneHistoryEntity> get() {
    // Rows come back in ascending id order, so with assigned keys the oldest insert is first.
    final String _sql = "SELECT * FROM phone_history ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      // The list is sized from the row count; an empty table returns an empty list.
      final List<PhoneHistoryEntity> _result = new ArrayList<PhoneHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhoneHistoryEntity _item;
        _item = new PhoneHistoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPhone;
        // getString returns null for a stored NULL phone, so entities can carry a null phone.
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
