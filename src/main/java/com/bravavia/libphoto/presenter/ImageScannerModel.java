/*
 * Contract for scanning device images through a LoaderManager and reporting the result
 * asynchronously via OnScanImageFinish. It also turns a scan result into AlbumViewData for
 * display.
 */
package com.bravavia.libphoto.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.bravavia.libphoto.bean.AlbumViewData;
import com.bravavia.libphoto.bean.ImageScanResult;

public interface ImageScannerModel {
    interface OnScanImageFinish {
        void onFinish(ImageScanResult imageScanResult);
    }

    void startScanImage(Context context, LoaderManager loaderManager, OnScanImageFinish onScanImageFinish);

    AlbumViewData archiveAlbumInfo(Context context, ImageScanResult imageScanResult);
}
