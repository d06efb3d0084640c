package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 相册用 ImageView：把绘制、drawable 校验和附着/分离事件交给外部监听，
 * 以便图片加载库（如 Fresco 的 DraweeHolder）驱动一个普通 ImageView。
 */
public class GalleryImageView extends AppCompatImageView {
    public interface OnImageViewListener {
        /**
         * 每次绘制前调用，可在此设置要显示的 drawable
         */
        void onDraw(Canvas canvas);

        /**
         * @return true 表示该 drawable 由监听方管理，其失效时本 View 重绘
         */
        boolean verifyDrawable(Drawable who);

        /**
         * 从窗口分离（含临时分离）时调用
         */
        void onDetach();

        /**
         * 附着到窗口（含临时分离后恢复）时调用
         */
        void onAttach();
    }

    private OnImageViewListener onImageViewListener;

    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置监听；若 View 已附着到窗口则立即回调 onAttach，使新的请求开始
     */
    public void setOnImageViewListener(OnImageViewListener listener) {
        if (onImageViewListener != null && isAttachedToWindow()) {
            onImageViewListener.onDetach();
        }
        this.onImageViewListener = listener;
        if (listener != null && isAttachedToWindow()) {
            listener.onAttach();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (onImageViewListener != null) {
            onImageViewListener.onDraw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable dr) {
        return (onImageViewListener != null && onImageViewListener.verifyDrawable(dr))
                || super.verifyDrawable(dr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onImageViewListener != null) {
            onImageViewListener.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onImageViewListener != null) {
            onImageViewListener.onDetach();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (onImageViewListener != null) {
            onImageViewListener.onDetach();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (onImageViewListener != null) {
            onImageViewListener.onAttach();
        }
    }
}
