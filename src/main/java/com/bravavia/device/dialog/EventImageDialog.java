/*
 * Image popup that loads a picture or animation from a URL with Fresco and offers a close button.
 * The URL is read in initOrRestoreState and shown in inflateView, which dismisses at once if the
 * URL is null. show clears the public static flag canEventImageDialogShow, and dismiss and
 * onDismiss set it again. Clicks reach onViewClicked through the binding. It ignores fast repeats,
 * and it reports image taps without closing the dialog.
 */
package com.bravavia.device.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class EventImageDialog extends BaseDialog {

    //各种监听回调
    private ImageClickListener imageClickListener;
    private CloseClickListener closeClickListener;

    private String url;

    /**
     * Shared by all instances rather than held per dialog. In this class, only the show, dismiss
     * and onDismiss overrides change it.
     */
    public static boolean canEventImageDialogShow = true;      // 活动dialog是否可以显示

    //标签字符串
    public static final String URL_TAG = "url";
    public static final String CONTENT_TAG = "content";

    @BindView(R2.id.dialog_image)
    SimpleDraweeView mDialogIv;
    @BindView(R2.id.dialog_image_close)
    ImageView mIvDialogClose;


    /**
     * 页面传递参数配置
     */
    public Bundle getArgumentsBundle(@Nullable String url) {
        // The key matches the one initOrRestoreState reads.
        Bundle b = new Bundle();
        b.putString(URL_TAG, url);
        return b;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_event_image;
    }

    /**
     * 加载活动图片，没有地址时关闭
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without a URL there is nothing to load, so the dialog closes itself before building a
        // controller.
        if (url == null) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }
        Uri uri = Uri.parse(url);
        AbstractDraweeController ctr = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mDialogIv.setController(ctr);
    }

    @OnClick({R2.id.dialog_image, R2.id.dialog_image_close})
    public void onViewClicked(View view) {
        // The fast-click check runs before the id is examined, so it covers both the image and the
        // close button.
        if (ClickUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.dialog_image) {
            if (imageClickListener != null) {
                imageClickListener.onImageClick();
            }
        } else if (id == R.id.dialog_image_close) {
            if (closeClickListener != null) {
                closeClickListener.onCloseClick();
            }
            // Close reports to its listener first and then dismisses. An image tap leaves the
            // dialog open.
            dismiss();
        }
    }

    /**
     * 恢复dialog出现的时候的数据的准备
     */
    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Reads the URL from the bundle this hook is handed. A missing key gives null, which
        // inflateView treats as having no image.
        url = savedInstanceState.getString(URL_TAG);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Reapplied on every resume, so a style set earlier through setAnimations is replaced
            // by device_mystyle when the dialog resumes.
            getDialog().getWindow().setWindowAnimations(R.style.device_mystyle);
        }
    }

    public void setAnimations(@StyleRes int id) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(id);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The flag is cleared once super.show returns, so it is already false while the dialog is
        // still being added.
        canEventImageDialogShow = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both dismiss and onDismiss reset the flag, so it returns to true whether the dialog is
        // closed by code or by the user.
        canEventImageDialogShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        canEventImageDialogShow = true;
    }

    /**
     * 设置监听
     */
    public void setImageClickeListener(ImageClickListener l) {
        this.imageClickListener = l;
    }

    public void setCloseClickListener(CloseClickListener l) {
        this.closeClickListener = l;
    }


    public interface ImageClickListener {
        void onImageClick();
    }

    public interface CloseClickListener {
        void onCloseClick();
    }
}
