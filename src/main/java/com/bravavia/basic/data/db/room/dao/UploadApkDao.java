/*
 * Declares operations on upload records: inserting one record or a list, deleting by file name
 * alone or together with an int argument named up, listing all records, and clearing the table.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.UploadApkEntity;

import java.util.List;

public interface UploadApkDao {

    void insertUpApk(UploadApkEntity uploadApkEntity);

    /**
     * The list overload sits beside the single-entity insert, so callers can save a batch with one
     * call.
     */
    void insertUpApk(List<UploadApkEntity> uploadApkEntities);

    void deleteByFileName(String fileName, int up);

    void deleteUpLoadFile(String fileName);

    /**
     * Overloads the single-argument delete by adding the up value as a second argument.
     */
    void deleteUpLoadFile(String fileName,int up);


    List<UploadApkEntity> getAllUpApkList();


    public void deleteTable();

}
