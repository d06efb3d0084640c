package com.jalvinia.libnetwork.okhttp.download.db.dao;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;

/**
 * The DAO to operate the download file information.
 */
public interface DownloadDao {
    /**
     * Find the download file in the cache
     *
     * @param file The download file
     * @return The file from the cache
     */
    DownloadFile find(DownloadFile file);

    /**
     * Save the download file to the cache
     *
     * @param file The download file
     */
    void save(DownloadFile file);

    /**
     * Delete the file from cache
     *
     * @param file The download file
     * @return The count of the deleted file.
     */
    int delete(DownloadFile file);
}
