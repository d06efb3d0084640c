/*
 * Declares how an image is put into an ImageView. Each overload takes either an int image id or a
 * String URL. Each can also take an extra int resource id, an ImageLoadListener, or both. The
 * caller picks the overload, and the implementing class decides how loading and fallback work.
 */
package com.bravavia.basic.data.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载类
 */
public interface ImageLoader {

    void loadImage(Context context, int imageId, ImageView imageView);

    void loadImage(Context context, int imageId, ImageView imageView,int resId);

    void loadImage(Context context, String imageUrl, ImageView imageView);

    void loadImage(Context context, String imageUrl, ImageView imageView,int resId);

    void loadImage(Context context, int imageId, ImageView imageView, ImageLoadListener imageLoadListener);

    void loadImage(Context context, int imageId, ImageView imageView, ImageLoadListener imageLoadListener, int errorResId);

    void loadImage(Context context, String Url, ImageView imageView, ImageLoadListener imageLoadListener);

    void loadImage(Context context, String Url, ImageView imageView, ImageLoadListener imageLoadListener, int errorResId);

    /**
     * Both callbacks receive the target view and a Bitmap, so a failure handler is handed a bitmap
     * argument too.
     */
    interface ImageLoadListener {
        void onSuccess(ImageView imageView, Bitmap bitmap);

        void onFfail(ImageView imageView, Bitmap bitmap);
    }
}
