/*
 * Declares the upload task store: insert one or many tasks, update progress fields or delete by
 * pad code and file path, and list tasks for one pad code or all.
 */
package com.bravavia.basic.data.db.room.dao;

import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;

import java.util.List;

public interface UploadFileDao {

    void insertUpLoadTask(UploadingFileEntity entity);

    void insertUpLoadTask(List<UploadingFileEntity> entityList);

    void updateUpLoadTask(int upLoadFileState, String filepath, String filename, String fileIcon, long finishedSize, String padCode, String autoInstall, String packageName, String md5);

    void deleteUpLoadFile(String padCode, String filepath);

    List<UploadingFileEntity> getPadCodeUpFileTask(String padCode);

    List<UploadingFileEntity> getAllUpFileTask();

}
