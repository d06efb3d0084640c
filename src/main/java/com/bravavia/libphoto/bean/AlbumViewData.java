package com.bravavia.libphoto.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the album screen shows: the folder list, the first entry being all pictures.
 */
public class AlbumViewData {
    /**
     * Starts as an empty list, never null unless the setter is given null, so archiveAlbumInfo
     * adds to it directly.
     */
    private List<AlbumFolderInfo> albumFolderInfoList = new ArrayList<>();

    public List<AlbumFolderInfo> getAlbumFolderInfoList() {
        return albumFolderInfoList;
    }

    public void setAlbumFolderInfoList(List<AlbumFolderInfo> albumFolderInfoList) {
        this.albumFolderInfoList = albumFolderInfoList;
    }
}
