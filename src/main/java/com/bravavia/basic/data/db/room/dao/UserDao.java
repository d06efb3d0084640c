package com.bravavia.basic.data.db.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.bravavia.basic.data.db.room.entity.UserEntity;

import java.util.List;

/**
 * Saved accounts in user_info_room, keyed by userid. Used by both RFDatabase and the old
 * UserDatabase; each database builds its own implementation by name (UserDao_RFDatabase_Impl,
 * and UserDao_UserDatabase_Impl, which extends it).
 */
@Dao
public interface UserDao {

    /**
     * Newest login first.
     */
    @Query("SELECT * FROM user_info_room ORDER BY create_time DESC")
    List<UserEntity> getUserInfoFromDatabase();

    /**
     * Saving a userid that is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNewUserIntoDataBase(UserEntity userEntity);

    /**
     * Only the row with this userid changes. An unknown userid updates nothing and raises no
     * error. A newer time moves the account to the top of the list.
     */
    @Query("UPDATE user_info_room SET create_time = :time WHERE userid = :userid")
    void updateUseRloginTime(String userid, long time);

    /**
     * Changing password, icon or nickname leaves create_time alone, so the list order stays the
     * same.
     */
    @Query("UPDATE user_info_room SET password = :password WHERE userid = :userid")
    void updateUserPassword(String userid, String password);

    @Query("UPDATE user_info_room SET iconurl = :url WHERE userid = :userid")
    void updateUserIconUrl(String userid, String url);

    @Query("UPDATE user_info_room SET nickname = :nickName WHERE userid = :userid")
    void updateUserNickName(String userid, String nickName);

    /**
     * Removes at most one row, since userid is the key. A missing userid is not an error.
     */
    @Query("DELETE FROM user_info_room WHERE userid = :userid")
    void deleteUserInfoFromDatabase(String userid);
}
