/*
 * Shows one web image full screen in a zoomable view. onCreate reads the image URL from the
 * launching intent and loads it through a Fresco controller, then resizes the view once the final
 * image arrives. A long press saves the image under external storage and reports the result with a
 * toast. A single tap on the photo closes the activity.
 */
package com.bravavia.webview.activity;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.webview.R;
import com.bravavia.webview.R2;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.data.ImageUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class WebImageActivity extends BaseActivity {

    @BindView(R2.id.web_image)
    PhotoDraweeView mWebImage;
    private String imageUrl;
    private float tapX;
    private float tapY;


    @Override
    protected int getContentLayoutId() {
        // Puts the window in fullscreen mode as a side effect of supplying the layout id, so the
        // image is shown without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.webview_activity_web_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL comes from the "webimageurl" extra; mWebImage must already be bound when
        // super.onCreate returns, since it is used right below.
        imageUrl = getIntent().getStringExtra("webimageurl");
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(Uri.parse(imageUrl));
        // Passing the current controller lets Fresco reuse it instead of allocating a new one.
        controller.setOldController(mWebImage.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                updateImageSize(id, imageInfo, animatable);
            }

            // Sizes the zoomable view to the decoded image's pixel width and height so its scaling
            // is based on the real image; nothing happens when no image info is given or the view
            // is gone.
            public void updateImageSize(String id, @Nullable ImageInfo imageInfo,
                                        Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo == null || mWebImage == null) {
                    return;
                }
                mWebImage.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        mWebImage.setController(controller.build());

        mWebImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                saveImage(WebImageActivity.this.getApplicationContext(), imageUrl, new ImageUtil.SaveResultCallback() {
                    @Override
                    public void onSavedSuccess() {
                        // The save result is posted to the main thread before the toast is shown,
                        // whichever thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show("保存成功");
                            }
                        });
                    }

                    @Override
                    public void onSavedFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show("保存失败");
                            }
                        });
                    }
                });
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });


        mWebImage.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The tap position is only kept and logged before the activity closes.
                tapX = x;
                tapY = y;
                Rlog.d("PhotoTap", tapX + ":::" + tapY);
                finish();
            }
        });
    }
    /**
     * Saves into an "out_photo" folder under the external storage root and hands the result to the
     * given callback.
     */
    public void saveImage(Context context, String imageUrl, ImageUtil.SaveResultCallback saveResultCallback) {
        ImageUtil.saveWebImage(context,imageUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "out_photo", saveResultCallback, true);
    }
}
