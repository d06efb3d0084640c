/*
 * Keeps upload bookkeeping in one shared instance: a state code, a count, a last-update time, a
 * type string, a list of files being uploaded and a map of uploaded files keyed by file path.
 * Callers read and replace these values through getters and setters, and the three collection
 * getters create an empty collection when none is held, so they never return null.
 */
package com.bravavia.device;

import android.support.v4.util.ArrayMap;

import com.bravavia.basic.data.db.room.entity.UploadFileEntity;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadFileManager {
    private List<String> uploadedPaths;
    private int uploadState = 0;
    private long lastUpdateTime = 0L;
    private int uploadCount = 0;
    private List<UploadingFileEntity> uploadingFiles;
    private Map<String, UploadFileEntity> uploadedFiles;
    private String uploadType = "1";

    private UploadFileManager() {
    }

    /**
     * The JVM initialises this holder only on the first getInstance call, so the single instance
     * is created lazily and exactly once.
     */
    private static class InstanceHolder {
        private static UploadFileManager instance = new UploadFileManager();
    }

    public static UploadFileManager getInstance() {
        return InstanceHolder.instance;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public List<String> getUploadedPaths() {
        if(uploadedPaths == null){
            uploadedPaths = new ArrayList<>();
        }
        return uploadedPaths;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getUploadCount() {
        Rlog.d("add_upFile","getUploadCount："+uploadCount);
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        Rlog.d("add_upFile"," setUploadCount  :"+uploadCount);
        this.uploadCount = uploadCount;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public List<UploadingFileEntity> getUploadingFiles() {
        if(uploadingFiles == null){
            uploadingFiles = new ArrayList<>();
        }
        return uploadingFiles;
    }

    /**
     * A null argument is stored, but the next getUploadingFiles call then replaces it with a new
     * empty list.
     */
    public void setUploadingFiles(List<UploadingFileEntity> uploadingFiles) {
        this.uploadingFiles = uploadingFiles;
    }

    public Map<String, UploadFileEntity> getUploadedFiles() {
        if(uploadedFiles == null){
            uploadedFiles = new ArrayMap<>();
        }
        return uploadedFiles;
    }

    public void setUploadedFiles(Map<String, UploadFileEntity> uploadedFiles) {
        // A null argument is ignored, so the current map stays in place.
        if(uploadedFiles != null){
            this.uploadedFiles = uploadedFiles;
        }

    }

    public void addUploadedFile(UploadFileEntity entity){
        // Entries are keyed by file path, so adding an entity whose path is already present
        // replaces the earlier entry.
        getUploadedFiles().put(entity.getFilepath(),entity);
    }

    //filepath为key
    public void removeUploadedFile(UploadFileEntity entity){
        // This getUploadedFiles call also creates the map if it is still null, which keeps the
        // direct field uses below from throwing.
        Rlog.d("add_upFile","全局删除前  size： "+getUploadedFiles().size());
        if(uploadedFiles.containsKey(entity.getFilepath())){
            uploadedFiles.remove(entity.getFilepath());
            Rlog.d("add_upFile","全局删除后  size： "+uploadedFiles.size());
        }else {
            Rlog.d("add_upFile","无效删除");
        }
    }

    public void clearUploadedFiles() {
        // Only an existing map is cleared; nothing is created if the map was never used.
        if(uploadedFiles != null){
            uploadedFiles.clear();
        }

    }
}
