/*
 * Declares storage for a single last-request timestamp: writing a value and reading one back.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.RequestTimeEntity;

public interface RequestTimeDao {

    void insertOrUpdate(RequestTimeEntity requestTimeEntity);

    RequestTimeEntity get();

}
