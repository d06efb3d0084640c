/*
 * Focusable custom View that paints a host-supplied bitmap through a host-supplied matrix and
 * forwards key and touch input to its nested PlayerEventHandler. The bitmap and matrix are plain
 * fields read in draw; setting them does not trigger a redraw, so the host must invalidate the
 * view for a new frame to appear.
 */
package com.bravavia.bizlibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class PlayerView extends View {
    private Bitmap mRenderBitmap;
    private Matrix mPlayMatrix;
    private PlayerEventHandler playerEventHandler;

    /**
     * Distinct from the listener-package PlayerEventHandler that PlayerSurfaceView uses; it
     * receives scan codes rather than key codes.
     */
    public interface PlayerEventHandler {
        void setOnKeyDown(int scanCode, KeyEvent event);

        void setOnKeyUp(int scanCode, KeyEvent event);

        void setOnTouchEvent(MotionEvent event);

    }

    public PlayerView(Context context) {
        super(context);
        setFocusable(true);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setPlayerEventHandler(PlayerEventHandler playerEventHandler) {
        this.playerEventHandler = playerEventHandler;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The event is consumed even when no handler is set.
        if (playerEventHandler != null) {
            playerEventHandler.setOnKeyDown(event.getScanCode(), event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerEventHandler != null) {
            playerEventHandler.setOnKeyUp(event.getScanCode(), event);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (playerEventHandler != null) {
            playerEventHandler.setOnTouchEvent(event);
        }
        return true;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // The frame is skipped until both bitmap and matrix are set; the matrix maps bitmap pixels
        // to view coordinates, and a null paint uses the defaults.
        if (getPlayBitmap() == null || getPlayMatrix() == null) {
            return;
        }
        canvas.drawBitmap(getPlayBitmap(), getPlayMatrix(), null);
    }

    public void setPlayBitmap(Bitmap bitmap) {
        this.mRenderBitmap = bitmap;
    }

    public Bitmap getPlayBitmap() {
        return mRenderBitmap;
    }

    public void setPlayMatrix(Matrix playMatrix) {
        this.mPlayMatrix = playMatrix;
    }

    public Matrix getPlayMatrix() {
        return mPlayMatrix;
    }

}
