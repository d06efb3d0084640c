/*
 * Initializes Fresco with a bitmap cache sized from the device memory class, and loads images into
 * GalleryImageView instances, which are not Drawee views. disPlayImage builds a Drawee hierarchy
 * and holder for each call, then wires the view's draw, verify and attach callbacks to the holder,
 * so the view shows the holder's drawable and the request runs only while the view is attached.
 * Fresco is initialized only in the constructor, so an instance must exist before any image is
 * displayed.
 */
package com.bravavia.libphoto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bravavia.libphoto.R;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.uiutil.widget.GalleryImageView;

/**
 * fresco图片框架加载
 */
public class FrescoImageLoader {
    /**
     * Created lazily on the first getInstance call; later calls return it and ignore their
     * context.
     */
    private static FrescoImageLoader frescoImageLoader;

    public static FrescoImageLoader getInstance(Context mContext){
        if (frescoImageLoader == null){
            frescoImageLoader = new FrescoImageLoader(mContext);
        }
        return frescoImageLoader;
    }
    /**
     * Every construction calls Fresco.initialize again.
     */
    public FrescoImageLoader(Context mContext){
        initFresco(mContext);
    }

    /**
     * fresco 初始化
     */
    private void initFresco(Context context) {
        //设置最大的内存占用
        final ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 构造器
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier(activityManager))
                .build();
        // The application context is used for the config and for initialization, so the pipeline
        // does not keep an activity alive.
        Fresco.initialize(context.getApplicationContext(), config);
    }

    /**
     * 加载图片
     */
    public void disPlayImage(final Context mContext, String url, final GalleryImageView imageView) {

        // A new holder and hierarchy are made on each call; the same account icon serves as
        // placeholder, failure and progress image.
        final DraweeHolder<GenericDraweeHierarchy> holder;
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setFailureImage(R.drawable.base_icon_account)//加载失败后图片资源ID
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)//加载失败后图片的缩放
                .setPlaceholderImage(R.drawable.base_icon_account)//占位图
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)//占位图缩放
                .setFadeDuration(300)//设置动画时间300ms
                .setProgressBarImage(R.drawable.base_icon_account)//设置ProgressBar视图
                .setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)//设置ProgressBar的缩放
                .build();
        holder = DraweeHolder.create(hierarchy, mContext);

        imageView.setOnImageViewListener(new GalleryImageView.OnImageViewListener() {

            @Override
            public void onDraw(Canvas canvas) {
                // Until the holder has a drawable, the fallback icon is drawn directly.
                Drawable drawable = holder.getHierarchy().getTopLevelDrawable();
                if (drawable == null) {
                    imageView.setImageResource(R.drawable.base_icon_account);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public boolean verifyDrawable(Drawable who) {

                // Lets the view accept invalidations from the holder's drawable, so fades and the
                // loaded image get redrawn.
                return who == holder.getHierarchy().getTopLevelDrawable();
            }

            @Override
            public void onDetach() {
                // Forwarding detach and attach lets the holder release and restart its image
                // request with the view's lifecycle.
                holder.onDetach();
            }

            @Override
            public void onAttach() {
                holder.onAttach();
            }
        });
        // Decoding is downsized to about 90 dp square and rotated by EXIF orientation, e.g. at
        // density 3 the request asks for 270 by 270 pixels.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)//自动旋转
                .setResizeOptions(new ResizeOptions(DpToPxUtil.dip2px(mContext, 90f), DpToPxUtil.dip2px(mContext, 90f)))
                .build();
        // Passing the holder's current controller lets the builder reuse it instead of creating a
        // fresh one.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        DraweeController controller = builder
                .setOldController(holder.getController())
                .setImageRequest(request)
                .build();
        // The request starts once the holder is attached and has this controller.
        holder.setController(controller);
    }
}
