/*
 * Serializable value holder for one album folder, made of its name, its image list and a cover
 * file. Equality and hashing are computed from all three fields, which lets instances act as hash
 * map keys.
 */
package com.bravavia.libphoto.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AlbumFolderInfo implements Serializable {
    private String folderName;
    private List<ImageInfo> imageInfoList;
    private File frontCover;

    public File getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(File frontCover) {
        this.frontCover = frontCover;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumFolderInfo AlbumFolderInfo = (AlbumFolderInfo) o;

        // Fields are compared in the order name, image list, then cover, and each comparison is
        // null-safe: two nulls match, but a null against a non-null value does not.
        if (getFolderName() != null ? !getFolderName().equals(AlbumFolderInfo.getFolderName()) : AlbumFolderInfo.getFolderName() != null)
            return false;
        if (getImageInfoList() != null ? !getImageInfoList().equals(AlbumFolderInfo.getImageInfoList()) : AlbumFolderInfo.getImageInfoList() != null)
            return false;
        return getFrontCover() != null ? getFrontCover().equals(AlbumFolderInfo.getFrontCover()) : AlbumFolderInfo.getFrontCover() == null;

    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31, and a null field adds 0. With all three fields
        // null the hash is 0. Because the hash depends on mutable fields, calling a setter on an
        // instance already stored as a map key moves it to a different bucket.
        int result = getFolderName() != null ? getFolderName().hashCode() : 0;
        result = 31 * result + (getImageInfoList() != null ? getImageInfoList().hashCode() : 0);
        result = 31 * result + (getFrontCover() != null ? getFrontCover().hashCode() : 0);
        return result;
    }
}
