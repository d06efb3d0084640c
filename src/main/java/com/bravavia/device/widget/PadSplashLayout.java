/*
 * A FrameLayout that inflates a startup screen with a splash image, a bar image, a progress bar
 * and a status text, and offers setters for progress, status text and the image. The two image
 * overloads that take a path or a drawable id both convert to a Uri and call the Uri overload,
 * which loads through Fresco. With interceptTouch set, the layout takes touch events away from its
 * children and consumes them itself.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bravavia.device.R;

public class PadSplashLayout extends FrameLayout {
    private ImageView splashBar;
    private SimpleDraweeView splashImage;
    private ProgressBar progressBar;
    private TextView startupStatusText;
    // 是否拦截一切事件
    private boolean interceptTouch;

    public PadSplashLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public PadSplashLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.device_layout_pad_startup, this);
        splashBar = (ImageView) rootView.findViewById(R.id.iv_splash_bar);
        splashImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_splash_image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_startup);
        startupStatusText = (TextView) rootView.findViewById(R.id.tv_startup_status);

        // Starts the progress bar empty.
        progressBar.setProgress(0);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setStatusTip(String tip) {
        startupStatusText.setText(tip);
    }

    public void loadSplashImage(String imagePath, int width, int height) {
        loadSplashImage(Uri.parse(imagePath), width, height);
    }

    public void loadSplashImage(@DrawableRes int drawableId, int width, int height) {
        // Builds a res URI whose path is the resource id, the form Fresco uses for local
        // resources.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(drawableId))
                .build();
        loadSplashImage(uri, width, height);
    }

    public void loadSplashImage(Uri uri, int width, int height) {
        // ResizeOptions lets Fresco decode the image downsampled toward width x height instead of
        // at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(splashImage.getController());
        AbstractDraweeController controller = controllerBuilder
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        splashImage.setController(controller);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, even ACTION_DOWN is intercepted, so children get no part of the gesture.
        return interceptTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every event, so touches do not fall through to views behind this
        // layout.
        return interceptTouch ? interceptTouch : super.onTouchEvent(event);
    }
}
