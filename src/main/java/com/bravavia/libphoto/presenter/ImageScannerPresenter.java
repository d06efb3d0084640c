/*
 * Entry point a screen calls to begin an image scan with its support loader manager.
 */
package com.bravavia.libphoto.presenter;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface ImageScannerPresenter {
    void startScanImage(Context context, LoaderManager supportLoaderManager);
}
