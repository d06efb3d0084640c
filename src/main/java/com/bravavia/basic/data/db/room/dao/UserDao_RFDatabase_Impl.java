package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.bravavia.basic.data.db.room.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access for user_info_room as used by RFDatabase (and, as UserDao_UserDatabase_Impl, by the
 * old UserDatabase); every write runs in its own transaction and each shared statement is released
 * in a finally block.
 */
public class UserDao_RFDatabase_Impl implements UserDao {
  /**
   * Every statement and transaction below runs against this database. The shared statements are
   * built against it once, in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUseRloginTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserPassword;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserIconUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserNickName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserInfoFromDatabase;

  public UserDao_RFDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this query sets the bind positions 1 to 6 below. Reordering one means
    // reordering the other.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_info_room`(`username`,`password`,`userid`,`iconurl`,`nickname`,`create_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        // userid is the NOT NULL key; a null one is bound as NULL and rejected by SQLite.
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserid());
        }
        if (value.getIconurl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconurl());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickname());
        }
        // create_time is a primitive long, so it is always bound and is 0 when never set.
        stmt.bindLong(6, value.getCreate_time());
      }
    };
    // A SharedSQLiteStatement compiles its query once and reuses it. Every acquire must be matched
    // by a release, or later callers get a fresh statement each time.
    this.__preparedStmtOfUpdateUseRloginTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_info_room SET create_time = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_info_room SET password = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserIconUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_info_room SET iconurl = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_info_room SET nickname = ? WHERE userid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserInfoFromDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_info_room WHERE userid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertNewUserIntoDataBase(UserEntity userEntity) {
    // The insert runs in its own transaction. setTransactionSuccessful is reached only when insert
    // did not throw, and endTransaction then commits or rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUseRloginTime(String userid, long time) {
    // The statement is acquired before the transaction starts and released after it ends, both in
    // finally, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUseRloginTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bind indexes are 1-based and follow the order of the ? marks: time first, then userid.
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      bindStringOrNull(_stmt, _argIndex, userid);
      // The count of changed rows is dropped. An update that matches no row passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUseRloginTime.release(_stmt);
    }
  }

  @Override
  public void updateUserPassword(String userid, String password) {
    updateText(__preparedStmtOfUpdateUserPassword, password, userid);
  }

  @Override
  public void updateUserIconUrl(String userid, String url) {
    updateText(__preparedStmtOfUpdateUserIconUrl, url, userid);
  }

  @Override
  public void updateUserNickName(String userid, String nickName) {
    updateText(__preparedStmtOfUpdateUserNickName, nickName, userid);
  }

  @Override
  public void deleteUserInfoFromDatabase(String userid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserInfoFromDatabase.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      bindStringOrNull(_stmt, _argIndex, userid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserInfoFromDatabase.release(_stmt);
    }
  }

  @Override
  public List<UserEntity> getUserInfoFromDatabase() {
    final String _sql = "SELECT * FROM user_info_room ORDER BY create_time DESC";
    // 0 arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if the table lacks one of these columns, rather than
      // reading the wrong index.
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfIconurl = _cursor.getColumnIndexOrThrow("iconurl");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      // An empty table gives an empty list, never null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setUserid(_cursor.getString(_cursorIndexOfUserid));
        _item.setIconurl(_cursor.getString(_cursorIndexOfIconurl));
        _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
        _item.setCreate_time(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool. Neither may be used
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs one of the "SET column = ? WHERE userid = ?" statements in its own transaction.
   */
  private void updateText(SharedSQLiteStatement statement, String value, String userid) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // value goes to the first ? and userid to the second. Swapping them would match rows by the
      // new value. A null value writes NULL into the column.
      bindStringOrNull(_stmt, _argIndex, value);
      _argIndex = 2;
      bindStringOrNull(_stmt, _argIndex, userid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  /**
   * bindString does not take null, so null is routed through bindNull.
   */
  private static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }
}
