/*
 * Implements ImageLoader with an empty body in every overload. Any call returns at once without
 * loading anything, changing the ImageView or invoking the ImageLoadListener. Callers that expect
 * onSuccess or onFfail to be called get neither from this class, and the resource ids passed in
 * are not applied to the view.
 */
package com.bravavia.basic.data.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * <p>描述：加载器的具体实现者<br>
 */

public class ImageLoaderImpl implements ImageLoader {
    @Override
    public void loadImage(Context context, int imageId, ImageView imageView) {

    }

    @Override
    public void loadImage(Context context, int imageId, ImageView imageView, int resId) {

    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView) {
    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView, int resId) {

    }

    @Override
    public void loadImage(Context context, int imageId, ImageView imageView, ImageLoadListener imageLoadListener) {

    }

    @Override
    public void loadImage(Context context, int imageId, ImageView imageView, ImageLoadListener imageLoadListener, int errorResId) {

    }

    @Override
    public void loadImage(Context context, String Url, ImageView imageView, ImageLoadListener imageLoadListener) {

    }

    @Override
    public void loadImage(Context context, String Url, ImageView imageView, ImageLoadListener imageLoadListener, int errorResId) {

    }
}
