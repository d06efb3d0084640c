/*
 * Image helpers for decoding bitmaps at reduced size and loading thumbnails through Fresco.
 * getIconResource decodes a file twice, first for its bounds only and then with a sample size from
 * calculateInSampleSize. showThumb builds a resized Fresco request for a SimpleDraweeView.
 */
package com.bravavia.basic.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageUtil {

    //计算图像缩小比例
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The larger rounded ratio wins, so the side that most exceeds its target decides. For
            // example, 4000x3000 with 1000x1000 gives width 4 and height 3, so 4. The decoder may
            // round the sample size down to a power of two.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;

    }

    /**
     * 压缩加载本地图片
     */
    public static Bitmap getIconResource(String path,int w,int h) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight, without allocating pixels; if the file
        // cannot be decoded, the second pass returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        final int inSampleSize = calculateInSampleSize(options,w,h);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path,options);
    }

    /**
     * 显示缩略图
     *
     * @param mySimpleDraweeView view控件
     * @param url                图片的url地址
     * @param width              宽
     * @param height             高
     */
    public static void showThumb(SimpleDraweeView mySimpleDraweeView, String url, int width, int height) {
        if (url == null || "".equals(url)) {
            return;
        }
        if (mySimpleDraweeView == null) {
            return;
        }


        // ResizeOptions lets Fresco decode at about width x height instead of full size.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Passing the view's old controller lets Fresco reuse it instead of building a fresh one;
        // the listener added here does nothing beyond the base class.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(mySimpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        mySimpleDraweeView.setController(controller);


    }

    /**
     * 从资源文件中获取图片
     *
     * @param resId
     * @return
     */
    public static Bitmap getBitmapFormResources(Context context, int resId) {
        Resources r = context.getResources();
        // Decodes at full resolution, with no sampling.
        return BitmapFactory.decodeResource(r, resId);
    }



}
