/*
 * Player SDK (com.fenvitia.play) display for soft decoding, written for the stand-in player: a
 * SurfaceView the native player would draw into (the stand-in native library draws nothing), which
 * maps touches to video coordinates for the key event handler, as SWGLDisplay does.
 */
package com.fenvitia.play;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.atomic.AtomicLong;

public class SWViewDisplay extends SurfaceView implements SWVideoDisplay, SurfaceHolder.Callback {

    private static final String TAG = "SWViewDisplay-j";
    private static final int MAX_TOUCH_POINT = 8;
    private static final AtomicLong NEXT_REF = new AtomicLong(1);

    /**
     * Told when the remote screen turns.
     */
    public interface OnScreenRotationChangedListener {
        void onScreenRotation(int orientation);
    }

    private final byte[] lock = new byte[0];
    private final long ref = NEXT_REF.getAndIncrement();
    private final Point videoSize = new Point(720, 1280);
    private final int[] mX = new int[MAX_TOUCH_POINT];
    private final int[] mY = new int[MAX_TOUCH_POINT];
    private final float[] mForce = new float[MAX_TOUCH_POINT];

    private SWKeyEvent keyEvent;
    private Surface surface;
    private int mOrientation = 0;
    private int mId = 0;
    private int mPlayerID = 0;

    public SWViewDisplay(Context context) {
        this(context, null);
    }

    public SWViewDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setKeepScreenOn(true);
        getHolder().addCallback(this);
    }

    @Override
    public void init(int decType, int id) {
        mId = id;
        SWLog.i(TAG, "id:" + mId + ", init, decType:" + decType);
    }

    @Override
    public long getRef() {
        return ref;
    }

    @Override
    public boolean attach(int decType, int playerID) {
        if (decType != SWPlayer.DECODE_TYPE_SOFT) {
            SWLog.e(TAG, "id:" + playerID + ", attach, not support this decode type:" + decType);
            return false;
        }
        synchronized (lock) {
            if (mPlayerID == 0) {
                mPlayerID = playerID;
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean detach(int playerID) {
        synchronized (lock) {
            if (mPlayerID == playerID) {
                mPlayerID = 0;
                return true;
            }
            return false;
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            keyEvent = null;
            mPlayerID = 0;
        }
        SWLog.i(TAG, "id:" + mId + ", release");
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setKeyEventHandler(SWKeyEvent event) {
        synchronized (lock) {
            keyEvent = event;
        }
    }

    @Override
    public boolean isVideoSizeChanged(int width, int height) {
        if (videoSize.x != width || videoSize.y != height) {
            videoSize.set(width, height);
            return true;
        }
        return false;
    }

    @Override
    public void resetVideoSize(int width, int height) {
        videoSize.set(width, height);
    }

    @Override
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setOnScreenRotationChangedListener(OnScreenRotationChangedListener listener) {
    }

    boolean isPortrait() {
        if (mOrientation == 0) {
            return getWidth() < getHeight();
        }
        return mOrientation == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return true;
        }
        int w = videoSize.x;
        int h = videoSize.y;
        int action = event.getAction() & 0xFF;
        int pointCount = Math.min(event.getPointerCount(), MAX_TOUCH_POINT);
        boolean portrait = isPortrait();
        for (int i = 0; i < pointCount; ++i) {
            float sx = event.getX(i) / (viewWidth * 1.0f);
            float sy = event.getY(i) / (viewHeight * 1.0f);
            if (portrait) {
                mX[i] = (int) (w * sx);
                mY[i] = (int) (h * sy);
            } else {
                // landscape view of a portrait stream: axes swap
                mX[i] = (int) (w * (1.0f - sy));
                mY[i] = (int) (h * sx);
            }
            mForce[i] = event.getPressure(i);
        }
        synchronized (lock) {
            if (keyEvent != null) {
                keyEvent.OnTouchEvent(action, pointCount, mX, mY, mForce, event);
            }
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder.getSurface();
        SWLog.i(TAG, "id:" + mId + ", surfaceChanged, width:" + width + ", height:" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }
}
