/*
 * Declares phone history operations: inserting an entry, deleting one by id, and listing all
 * entries.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.PhoneHistoryEntity;

import java.util.List;

public interface PhoneHistoryDao {

    void insert(PhoneHistoryEntity phoneHistoryEntity);

    void deletePhoneHistoryFromDatabase(int id);


    List<PhoneHistoryEntity> get();

}
