package com.bravavia.libphoto.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw result of the album scan: the folders that hold pictures, in the order first met (newest
 * picture first), and each folder's pictures, newest first.
 */
public class ImageScanResult {
    /**
     * Each folder appears once, because read() adds it only when its path is first put into the
     * map. The list and the map hold the same folders.
     */
    private List<File> albumFolderList = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so iteration matches albumFolderList.
     */
    private Map<String, List<ImageInfo>> albumImageListMap = new LinkedHashMap<>();

    public List<File> getAlbumFolderList() {
        return albumFolderList;
    }

    public void setAlbumFolderList(List<File> albumFolderList) {
        this.albumFolderList = albumFolderList;
    }

    /** Key: the folder's absolute path. */
    public Map<String, List<ImageInfo>> getAlbumImageListMap() {
        return albumImageListMap;
    }

    public void setAlbumImageListMap(Map<String, List<ImageInfo>> albumImageListMap) {
        this.albumImageListMap = albumImageListMap;
    }
}
