package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.RoomDatabase;

/**
 * Room access for user_info_room as used by the old UserDatabase. The table and its statements are
 * the same as in RFDatabase, so this is UserDao_RFDatabase_Impl under the name UserDatabase_Impl
 * builds.
 */
public class UserDao_UserDatabase_Impl extends UserDao_RFDatabase_Impl {

  /**
   * Runs every statement of the parent unchanged against the old UserDatabase.
   */
  public UserDao_UserDatabase_Impl(RoomDatabase __db) {
    super(__db);
  }
}
