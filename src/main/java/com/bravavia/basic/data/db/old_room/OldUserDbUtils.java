/*
 * Reads and writes user rows in the plain SQLite table TABLE_USER_INFO inside the DB_USER file,
 * without going through Room. Each method opens the database itself, runs one statement, closes
 * it, and catches every exception by printing its message, so callers get no error signal, only an
 * empty list or a silent no-op. Only the read and insert methods create the table when it is
 * missing; the update and delete methods assume it exists, so on a fresh file their statement
 * throws into the catch. checkColumnExist works on a database the caller supplies and leaves that
 * database open.
 */
package com.bravavia.basic.data.db.old_room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavia.basic.data.db.room.constant.DbTblName;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class OldUserDbUtils {

    /**
     * Returns the rows newest create_time first and never returns null: if anything throws, the
     * rows collected before the failure are returned, which may be none.
     */
    public static List<UserEntity> getUserInfoFromDatabase(Context context) {
        List<UserEntity> entityList = new ArrayList<>();
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            // The column order here differs from the CREATE in insertNewUserIntoDataBase (username
            // first there, userid first here). Because of IF NOT EXISTS, whichever method runs
            // first on a fresh file fixes the layout.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + DbTblName.TABLE_USER_INFO + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "username VARCHAR, " + "password VARCHAR, " + "userid VARCHAR, " + "iconurl VARCHAR, " + "nickname VARCHAR, " + "create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" + ")");
            String sql = "SELECT * FROM " + DbTblName.TABLE_USER_INFO + " ORDER BY create_time DESC";
            Cursor cursor = database.rawQuery(sql, null);
            // The cursor starts before the first row, so moveToNext visits each row once; an empty
            // table leaves the list empty.
            while (cursor.moveToNext()) {

                // Columns are looked up by name, so reading works with either CREATE layout.
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String userName = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String iconUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
                String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
                UserEntity userEntity = new UserEntity(userId, userName, password, iconUrl, nickName);
                entityList.add(userEntity);
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return entityList;
    }


    /**
     * The table has an autoincrement id and no unique constraint on userid. Inserting the same
     * user twice gives two rows, both returned by the read and both changed by the update methods.
     */
    public static void insertNewUserIntoDataBase(String userId, String userName, String password, Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + DbTblName.TABLE_USER_INFO + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "userid VARCHAR, " + "username VARCHAR, " + "password VARCHAR, " + "iconurl VARCHAR, " + "nickname VARCHAR, " + "create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP" + ")");

            String sql = "INSERT INTO " + DbTblName.TABLE_USER_INFO + " (" + "userid, " + "username, " + "password, " + "iconurl, " + "nickname, " + "create_time" + ")" + " VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)";
            // The five values fill the five '?' in order. iconurl and nickname start as empty
            // strings, not NULL.
            Object[] args = new Object[]{userId, userName, password, "", ""};
            database.execSQL(sql, args);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /*更新用户最新登录的时间*/
    public static void updateUseRloginTime(String userId, Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            // Resetting create_time moves this user to the front of getUserInfoFromDatabase, which
            // sorts by create_time descending. Every row with this userid is changed; no match is
            // not an error.
            String sql = "UPDATE " + DbTblName.TABLE_USER_INFO + " SET " + "create_time" + " = CURRENT_TIMESTAMP WHERE " + "userid" + " = ?";
            Object[] args = new Object[]{userId};
            database.execSQL(sql, args);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /*更新用户密码*/
    public static void updateUserPassword(String userId, String password, Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            String sql = "UPDATE " + DbTblName.TABLE_USER_INFO + " SET " + "password" + " = ? WHERE " + "userid" + " = ?";
            // The order must match the placeholders: the new password for SET first, then userId
            // for WHERE.
            Object[] args = new Object[]{password, userId};
            database.execSQL(sql, args);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

    }

    /*更新用户头像*/
    public static void updateUserIconUrl(String userId, String url, Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            String sql = "UPDATE " + DbTblName.TABLE_USER_INFO + " SET " + "iconurl" + " = ? WHERE " + "userid" + " = ?";
            Object[] args = new Object[]{url, userId};
            database.execSQL(sql, args);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /*更新用户昵称*/
    public static void updateUserNickName(String userId, String nickName, Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            String sql = "UPDATE " + DbTblName.TABLE_USER_INFO + " SET " + "nickname" + " = ? WHERE " + "userid" + " = ?";
            Object[] args = new Object[]{nickName, userId};
            database.execSQL(sql, args);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Removes every row with this userid; a userid with no rows changes nothing.
     */
    public static void deleteUserInfoFromDatabase(String userId, Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            String sql = "DELETE FROM " + DbTblName.TABLE_USER_INFO + " WHERE " + "userid" + " = ?";
            Object[] args = new Object[]{userId};
            database.execSQL(sql, args);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Drops the whole table, not just rows. Afterwards the update and delete methods throw into
     * their catch until the read or insert method recreates it. A second drop on a missing table
     * also throws and is only printed.
     */
    public static void deleteUser(Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase(DbTblName.DB_USER, Context.MODE_PRIVATE, null);
            String sql = "DROP TABLE " + DbTblName.TABLE_USER_INFO;
            database.execSQL(sql);
            database.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }


    /**
     * Returns true only when the probe query succeeds and the column name is in its result
     * columns. A missing table makes the query throw, so the result stays false.
     */
    public static boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 只取列信息，不读数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Rlog.e("userDb", "checkColumnExists..." + e.getMessage());
        } finally {
            // Runs on both the success and the exception path, so the cursor is closed either way.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
