package com.bravavia.bizdownload.db.dao;

import com.bravavia.bizdownload.core.DownloadTask;

import java.util.List;

/**
 * 下载的数据库操作
 */
public interface DownloadDao {

    /**
     * 查询全部下载列表
     *
     * @return 下载列表
     */
    List<DownloadTask> getAllTasks();

    /**
     * 查询下载中的任务
     *
     * @return 下载中的任务
     */
    List<DownloadTask> getActiveTasks();

    /**
     * Returns the task list; which rows it selects is defined by the implementation, not by this
     * signature.
     */
    List<DownloadTask> getTaskList();

    /**
     * 根据id查询任务
     *
     * @param id id
     * @return 下载任务
     */
    DownloadTask getTaskById(int id);

    /**
     * 根据fileName查询任务
     *
     * @param fileName fileName
     * @return 下载任务
     */
    DownloadTask getTaskByFileName(String fileName);

    /**
     * 根据url查询任务
     */
    DownloadTask getTaskByUrl(String url);

    /**
     * 插入下载任务
     *
     * @param task 要插入的任务
     */
    long insert(DownloadTask task);

    /**
     * 更新数据
     *
     * @param task 任务
     */
    int update(DownloadTask task);

    /**
     * 删除数据
     *
     * @param task 要删除的任务
     */
    int delete(DownloadTask task);

}
