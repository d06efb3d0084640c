/*
 * Callbacks an album screen implements: one opens a chosen folder's images, and one receives
 * scanned album data to show.
 */
package com.bravavia.libphoto.presenter;

import com.bravavia.libphoto.bean.AlbumFolderInfo;
import com.bravavia.libphoto.bean.AlbumViewData;

public interface AlbumViewListener {
    void switchAlbumFolder(AlbumFolderInfo AlbumFolderInfo);

    void refreshAlbumData(AlbumViewData albumViewData);

}
