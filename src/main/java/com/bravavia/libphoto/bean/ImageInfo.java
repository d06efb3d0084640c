package com.bravavia.libphoto.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One picture of the device found by the album scan.
 */
public class ImageInfo implements Serializable {
    private File imageFile;
    /** When the picture was added (MediaStore DATE_ADDED, seconds). */
    private long addTime;

    public ImageInfo() {
    }

    public ImageInfo(File imageFile, long addTime) {
        this.imageFile = imageFile;
        this.addTime = addTime;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Two entries are equal when their files are equal. addTime is ignored, so the same file with
     * two different times counts once in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageInfo imageInfo = (ImageInfo) o;
        return imageFile != null ? imageFile.equals(imageInfo.imageFile) : imageInfo.imageFile == null;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: it hashes the file only, and gives 0 for a null file.
        return imageFile != null ? imageFile.hashCode() : 0;
    }
}
