/*
 * Declares storage for file entries: insert one or many, update name and size or delete by path,
 * clear the table, and list all.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.UploadFileEntity;

import java.util.List;

public interface UploadOneDayFileDao {

    void insertADayFileTask(UploadFileEntity entity);

    void insertADayFileListTask(List<UploadFileEntity> entities);

    void updateADayFileTask(String filepath, String fileName, long fileSize);

    void deleteADayFileTask(String filepath);

    void deleteADayFileTable();

    List<UploadFileEntity> getUpFileOneDayTask();

}
