/*
 * Merges user records from two sources into the user_info and user_info_room tables of the given
 * database, and does it once. tryCopyOldUserData first reads every user_info row from a separately
 * opened brivitor_room.db, then every user_info row in db, creating that table when it is absent.
 * Users found only in the brivitor_room list are added to db's user_info. The two lists are then
 * merged by userid, and the result is written into user_info_room, which is created if missing.
 * The merge adds entries to the list read from db, so the write to user_info has to run first.
 */
package com.bravavia.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bravavia.basic.data.db.DBUtils;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges users from brivitor_room.db and the user_info table of db into both user_info and
 * user_info_room. The "v7_upgrade" flag is separate from the RoomUpgradeMgr flag.
 */
public class UserTableImigration {

    /**
     * Targets db's user_info, the table read by SQL_SELECT_USER_DATA; SQL_INSERT_USER_DATA writes
     * to user_info_room instead.
     */
    private static final String SQL_INSERT_OLD_USER = "INSERT INTO user_info " +
            "(nickname, username, password, userid, iconurl, create_time) VALUES (?, ?, ?, ?, ?, ?)";

    private static final String SQL_SELECT_USER_DATA = "select * from user_info order by create_time asc";

    /**
     * No ORDER BY here; the stored create_time of these rows is what checkAndAddUser later
     * compares.
     */
    private static final String SQL_SELECT_ROOM_USER_DATA = "select * from user_info";

    private static final String SQL_INSERT_USER_DATA = "INSERT INTO user_info_room " +
            "(nickname, username, password, userid, iconurl, create_time) VALUES (?, ?, ?, ?, ?, ?)";

    private static final String KEY_IS_NEW_ROOM_USER = "is_copied_user";

    public static void tryCopyOldUserData(Context context, SupportSQLiteDatabase db) {
        /*已拷贝过数据则不需要copy*/
        if (!checkIfCopiedData(context)) {
            Rlog.e("RFDatabase", "this is not a new room user, just ignore copy data.");
            return;
        }

        List<UserEntity> savedOldUserInfo = new ArrayList<>();
        List<UserEntity> savedRoomUserInfo = new ArrayList<>();
        // This opens a second handle on brivitor_room.db. It is closed before db is used, whether
        // or not the table exists.
        SQLiteDatabase database = context.openOrCreateDatabase("brivitor_room.db", Context.MODE_PRIVATE, null);
        if (database != null && database.isOpen()) {
            //读取 brivitor_room 数据
            if (DBUtils.checkTableExists(database, "user_info")) {
                Rlog.e("RFDatabase", "room table user_info exists, read data...");
                savedRoomUserInfo = copyRoomUserData(database);
            }

            database.close();
        }

        //读取 old_user_info 数据
        if (DBUtils.checkTableExists(db, "user_info")) {
            Rlog.e("RFDatabase", "table old user_info exists, read data...");
            savedOldUserInfo = copyOldUserData(db);
        } else {
            //新建旧版用户表
            createOldUserTable(db);
        }

        // Returning here skips setHasCopiedData, so the whole check runs again on the next call; a
        // user_info table created above stays in place.
        if (savedOldUserInfo.size() == 0 && savedRoomUserInfo.size() == 0) {
            Rlog.e("RFDatabase", "read savedOldUserInfo size = 0, return.");
            return;
        }

        if (!DBUtils.checkTableExists(db, "user_info_room")) {
            Rlog.e("RFDatabase", "table new user_info_room not exists, create...");
            //表不存在，先创建表
            createNewUserTable(db);
        }

        //把 brivitor_room 的数据迁移到旧用户表
        Rlog.e("RFDatabase", "insertUserIntoOldTable start");
        // Must run before insertIntoNewRoomTable. That call appends the brivitor_room entries to
        // savedOldUserInfo, and after that every one of them would match by userid and none would
        // reach user_info.
        insertUserIntoOldTable(db, savedOldUserInfo, savedRoomUserInfo);

        //新建用户表中插入数据
        Rlog.e("RFDatabase", "insertIntoNewUserTable start");
        insertIntoNewRoomTable(db, savedOldUserInfo, savedRoomUserInfo);

        Rlog.e("RFDatabase", "tryCopyOldUserData success");
        // Reached even when single inserts failed, because the insert helpers catch and print
        // those failures.
        setHasCopiedData(context);
    }

    private static List<UserEntity> copyRoomUserData(SQLiteDatabase database) {
        List<UserEntity> userEntities = new ArrayList<>();
        Cursor userCursor = null;
        try {
            userCursor = database.rawQuery(SQL_SELECT_ROOM_USER_DATA, null);
            if (userCursor != null) {
                while (userCursor.moveToNext()) {
                    // false makes encapsulateUserEntity keep the create_time stored in
                    // brivitor_room.db.
                    userEntities.add(encapsulateUserEntity(userCursor, false));
                }
                Rlog.e("RFDatabase", "copyRoomUserData success, count = " + userCursor.getCount());
            }
        } catch (SQLException e) {
            Rlog.e("RFDatabase", "copyRoomUserData failed");
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }

        return userEntities;
    }

    private static List<UserEntity> copyOldUserData(SupportSQLiteDatabase db) {
        List<UserEntity> userEntities = new ArrayList<>();
        Cursor userCursor = null;

        try {
            userCursor = db.query(SQL_SELECT_USER_DATA);

            if (userCursor != null) {
                while (userCursor.moveToNext()) {
                    // true gives each of these entries the current time as its create_time instead
                    // of the stored value.
                    userEntities.add(encapsulateUserEntity(userCursor, true));
                }
                Rlog.e("RFDatabase", "createAndCopyUserData success, count = " + userCursor.getCount());
            }
        } catch (SQLException e) {
            Rlog.e("RFDatabase", "createAndCopyUserData failed");
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }

        return userEntities;
    }

    /**
     * @param oldUnnecessaryData 老版本用户数据，要查找出最近登录的老版本用户数据，不能直接插入。
     * @param userEntities       新版本的用户数据，可以直接插入。
     */
    private static void checkAndAddUser(List<UserEntity> oldUnnecessaryData, UserEntity userEntities) {

        // Only the last older match is found and removed, one per call. For example, with the list
        // [A at 100, B at 200] and an incoming A at 300, index becomes 0 and the list ends as [B
        // at 200, A at 300]. With an incoming A at 50, nothing is removed and both A entries
        // remain; the later one then fails on the userid primary key when inserted into
        // user_info_room, and that failure is caught.
        int index = -1;
        for (int j = 0; j < oldUnnecessaryData.size(); j++) {
            UserEntity entity = oldUnnecessaryData.get(j);
            if (entity.getUserid().equals(userEntities.getUserid()) &&
                    entity.getCreate_time() < userEntities.getCreate_time()) {
                index = j;
            }
        }
        if (index != -1) {
            //存在老旧账号相同且更早的数据，移除, 只保留最近登录的数据
            oldUnnecessaryData.remove(index);
        }
        //添加最近登录的数据。
        oldUnnecessaryData.add(userEntities);
    }

    private static void createOldUserTable(SupportSQLiteDatabase db) {
        // userid is the primary key, so a second row with the same userid is rejected by
        // insertOldRecord's catch.
        String sql = "create table if not exists user_info (" +
                "   userid TEXT not null primary key," +
                "   username TEXT," +
                "   password TEXT," +
                "   iconurl TEXT," +
                "   nickname TEXT," +
                "   create_time INTEGER not null" +
                ")";

        db.execSQL(sql);
    }

    private static void createNewUserTable(SupportSQLiteDatabase db) {
        String sql = "create table if not exists user_info_room (" +
                "   iconurl TEXT, " +
                "   nickname TEXT, " +
                "   password TEXT, " +
                "   create_time INTEGER not null, " +
                "   userid TEXT not null primary key, " +
                "   username TEXT" +
                ") ";

        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    //新库有而老库没有的数据，添加到老库中
    private static void insertUserIntoOldTable(SupportSQLiteDatabase db, List<UserEntity> savedOldUserInfo, List<UserEntity> savedRoomUserInfo) {
        // Compares userids pair by pair, so the work grows with the product of the two list sizes.
        // A brivitor_room user is written only when no user read from db shares its userid.
        for (int i = 0; i < savedRoomUserInfo.size(); i++) {
            UserEntity roomEntity = savedRoomUserInfo.get(i);
            boolean isInOldData = false;
            for (int j = 0; j < savedOldUserInfo.size(); j++) {
                UserEntity oldEntity = savedOldUserInfo.get(j);
                if (roomEntity.getUserid().equals(oldEntity.getUserid())) {
                    isInOldData = true;
                    break;
                }
            }
            if (!isInOldData) {
                //旧库中不存在，新库中存在的数据
                insertOldRecord(db, roomEntity);
            }
        }
    }

    private static void insertIntoNewRoomTable(SupportSQLiteDatabase db, List<UserEntity> oldUnnecessaryData, List<UserEntity> userEntities) {
        //添加room数据先
        for (UserEntity newEntity : userEntities) {
            checkAndAddUser(oldUnnecessaryData, newEntity);
        }

        for (UserEntity unnecessaryEntity : oldUnnecessaryData) {
            insertNewRoomRecord(db, unnecessaryEntity);
        }
    }

    private static void insertNewRoomRecord(SupportSQLiteDatabase db, UserEntity oldUserEntity) {

        // A failed insert, such as a duplicate userid, is printed, and the loop in
        // insertIntoNewRoomTable goes on to the next entry.
        try {
            // create_time is bound as text. A column with INTEGER affinity, like the one from
            // createNewUserTable, stores numeric text as an integer.
            db.execSQL(SQL_INSERT_USER_DATA, new String[]{
                    oldUserEntity.getNickname(),
                    oldUserEntity.getUsername(),
                    oldUserEntity.getPassword(),
                    oldUserEntity.getUserid(),
                    oldUserEntity.getIconurl(),
                    String.valueOf(oldUserEntity.getCreate_time())
            });
        } catch (SQLException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private static void insertOldRecord(SupportSQLiteDatabase db, UserEntity userEntity) {

        try {
            // Same binding as insertNewRoomRecord but into user_info. A duplicate userid is caught
            // here, so one bad row does not stop the rest.
            db.execSQL(SQL_INSERT_OLD_USER, new String[]{
                    userEntity.getNickname(),
                    userEntity.getUsername(),
                    userEntity.getPassword(),
                    userEntity.getUserid(),
                    userEntity.getIconurl(),
                    String.valueOf(userEntity.getCreate_time())
            });
        } catch (SQLException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private static UserEntity encapsulateUserEntity(Cursor userCursor, boolean isOldTable) {
        String nickname = userCursor.getString(userCursor.getColumnIndex("nickname"));
        String username = userCursor.getString(userCursor.getColumnIndex("username"));
        String password_md5 = userCursor.getString(userCursor.getColumnIndex("password"));
        String userid = userCursor.getString(userCursor.getColumnIndex("userid"));
        String icon_url = userCursor.getString(userCursor.getColumnIndex("iconurl"));

        // Default stamp, kept for rows from db's user_info, so those entries carry the time they
        // were read.
        long createTimeLong = System.currentTimeMillis();
        if (isOldTable) {
            String createTimeString = userCursor.getString(userCursor.getColumnIndex("create_time"));
            Rlog.e("encapsulateUserEntity", "createTimeString=" + createTimeString);
        } else {
            createTimeLong = userCursor.getLong(userCursor.getColumnIndex("create_time"));
            Rlog.e("encapsulateUserEntity", "createTimeLong=" + createTimeLong);
        }

        UserEntity userEntity = new UserEntity();
        userEntity.setUserid(userid);
        // A missing name becomes "--", and a missing password or icon URL becomes an empty string;
        // userid is passed on exactly as read.
        userEntity.setUsername(username == null ? "--" : username);
        userEntity.setNickname(nickname == null ? "--" : nickname);
        userEntity.setPassword(password_md5 == null ? "" : password_md5);
        userEntity.setIconurl(icon_url == null ? "" : icon_url);
        // A stored create_time of 0 is replaced by the current time.
        userEntity.setCreate_time(createTimeLong == 0 ? System.currentTimeMillis() : createTimeLong);

        return userEntity;
    }

    private static boolean checkIfCopiedData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("v7_upgrade", Context.MODE_PRIVATE);
        // 默认为true，拷贝完成后该值变为 false
        return sp.getBoolean(KEY_IS_NEW_ROOM_USER, true);
    }

    /**
     * 标记一旦拷贝过表，就不会再执行拷贝动作。
     */
    private static void setHasCopiedData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("v7_upgrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_NEW_ROOM_USER, false);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later check in the same process already sees false.
        editor.apply();
    }
}
