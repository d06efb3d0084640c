/*
 * SurfaceView that hands its surface lifecycle, raw input and soft-keyboard text to callbacks set
 * by the host. SurfaceHolder events go to SurfaceCallback, key and touch events go to
 * PlayerEventHandler keyed by scan code, and committed keyboard text flows through the
 * RFInputMethodConnection built in init to its RFInputMethodCallBack. Each key event first reaches
 * keyEventCallBack in dispatchKeyEvent and then the default dispatch, which calls onKeyDown or
 * onKeyUp. Callbacks are read when an event arrives, so events that come before they are set are
 * dropped.
 */
package com.bravavia.bizlibrary.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.bravavia.bizlibrary.listener.InputMethodKeyEventCallBack;
import com.bravavia.bizlibrary.listener.PlayerEventHandler;
import com.brivitor.libcommon.commonutil.Rlog;

public class PlayerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private InputMethodManager inputMethodManager;
    /**
     * One connection serves every input-method session; its text callback is set through
     * setCallBack.
     */
    private RFInputMethodConnection connecttion;
    private SurfaceCallback callback;
    private PlayerEventHandler playerEventHandler;
    private InputMethodKeyEventCallBack keyEventCallBack;

    public void setSurfaceCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

    public PlayerSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public PlayerSurfaceView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Keeps the display awake while this surface is shown.
        setKeepScreenOn(true);
        connecttion = new RFInputMethodConnection(PlayerSurfaceView.this, false);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is needed to receive key events and the soft keyboard.
        setFocusable(true);
        surfaceHolder = getHolder();
        // Surface events reach callback only after setSurfaceCallback has been called.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            // The pixel format is not passed on.
            callback.surfaceChanged(holder, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }

    public void setPlayerEventHandler(PlayerEventHandler playerEventHandler) {
        this.playerEventHandler = playerEventHandler;
    }

    public PlayerEventHandler getPlayerEventHandler() {
        return playerEventHandler;
    }

    public interface SurfaceCallback {
        void surfaceCreated(SurfaceHolder holder);

        void surfaceChanged(SurfaceHolder holder, int width, int height);

        void surfaceDestroyed(SurfaceHolder holder);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (playerEventHandler != null) {
            // The hardware scan code is forwarded instead of keyCode, and the event is consumed
            // whether or not a handler is set.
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
            // Always consumed, so touches never reach views behind the surface.
            playerEventHandler.setOnTouchEvent(event);
        }
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Returning this connection routes committed text to RFInputMethodCallBack.
        return connecttion;

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setCallBack(RFInputMethodConnection.RFInputMethodCallBack callBack, InputMethodKeyEventCallBack keyEventCallBack) {
        if (connecttion != null) {
            connecttion.setCallBack(callBack);
        }
        this.keyEventCallBack = keyEventCallBack;
    }

    public void showInputMethod() {
        if (inputMethodManager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
            // hideInputMethod.
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
            Rlog.d("dispatchKeyEvent", "showInputMethod: manage!=null");
        } else {
            Rlog.d("dispatchKeyEvent", "showInputMethod: manage==null");
        }
    }

    public void hideInputMethod() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            Rlog.d("dispatchKeyEvent", "hideInputMethod: manage!=null");
        } else {
            Rlog.d("dispatchKeyEvent", "hideInputMethod: manage==null");
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before super, so the key callback sees each key event before onKeyDown or onKeyUp
        // forwards it.
        if (keyEventCallBack != null) {
            keyEventCallBack.onKeyEventCallBack(event);
        }
        return super.dispatchKeyEvent(event);
    }

}
