package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One saved account in table user_info_room (the login screen's account list). userid is the key,
 * so saving the same user again replaces the row. create_time is the last login time in
 * milliseconds and orders the list, newest first.
 */
@Entity(tableName = "user_info_room")
public class UserEntity {
    @ColumnInfo(name = "username")
    private String username;
    /**
     * The password as the login screens store it (already digested, never plain text).
     */
    @ColumnInfo(name = "password")
    private String password;
    /**
     * The field starts non-null, so an entity built through the no-arg constructor never holds
     * null for the NOT NULL key.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "userid")
    private String userid = "";
    @ColumnInfo(name = "iconurl")
    private String iconurl;
    @ColumnInfo(name = "nickname")
    private String nickname;
    @ColumnInfo(name = "create_time")
    private long create_time;

    /**
     * Room creates rows through this constructor and fills the fields by setters.
     */
    public UserEntity() {
    }

    /**
     * A freshly logged-in account; create_time is now.
     */
    @Ignore
    public UserEntity(@NonNull String userid, String username, String password) {
        // iconurl and nickname start as empty strings here, not null.
        this(userid, username, password, "", "");
    }

    /**
     * An account copied from the old user table; create_time is now.
     */
    @Ignore
    public UserEntity(@NonNull String userid, String username, String password, String iconurl, String nickname) {
        this.userid = userid;
        this.username = username;
        this.password = password;
        this.iconurl = iconurl;
        this.nickname = nickname;
        // The time is taken at construction, so a row saved later still carries the moment the
        // object was built.
        this.create_time = System.currentTimeMillis();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @NonNull
    public String getUserid() {
        return userid;
    }

    public void setUserid(@NonNull String userid) {
        this.userid = userid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // password, iconurl and create_time are left out of the text.
        return "UserEntity{userid='" + userid + "', username='" + username + "', nickname='" + nickname + "'}";
    }
}
