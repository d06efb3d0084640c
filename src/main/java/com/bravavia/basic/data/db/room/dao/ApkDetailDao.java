/*
 * Declares the two operations on stored APK detail records: saving one record and reading back all
 * stored records.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;

import java.util.List;

public interface ApkDetailDao {


    public void saveApkDetail(ApkDetailEntity apkDetailEntity);

    public List<ApkDetailEntity> queryAll();

}
