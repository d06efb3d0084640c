package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A phone number typed before (table phone_history), offered again in the phone inputs. phone is
 * unique, so saving a number twice keeps one row.
 */
@Entity(tableName = "phone_history", indices = {@Index(value = {"phone"}, unique = true)})
public class PhoneHistoryEntity {
    // An id of 0 on insert lets the database assign one.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "phone")
    private String phone;

    public PhoneHistoryEntity() {
    }

    // Only phone is set, so id stays 0 and the database picks the key on insert.
    @Ignore
    public PhoneHistoryEntity(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
