/*
 * Classifies a file name as image or video by its extension alone; endsWith is case-sensitive, so
 * "photo.PNG" or "clip.MP4" returns false, and a null name throws NullPointerException.
 */
package com.bravavia.device.helper;

public class FileTypeUtils {

    public static boolean isImageFile(String fileName) {
        boolean isImage = false;
        if (fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(".jpg")) {
            isImage = true;
        }
        return isImage;
    }

    public static boolean isVideoFile(String fileName) {
        boolean isImage = false;
        if (fileName.endsWith(".mp4") || fileName.endsWith(".avi") ||
                fileName.endsWith(".h264") || fileName.endsWith(".3gp")) {
            isImage = true;
        }
        return isImage;
    }
}
