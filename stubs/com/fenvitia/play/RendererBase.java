/*
 * Player SDK (com.fenvitia.play) GL renderer base, written for the stand-in player: the GL side
 * of SWGLDisplay, called on the GL thread.
 */
package com.fenvitia.play;

import android.graphics.SurfaceTexture;

public abstract class RendererBase {

    protected final SWGLDisplay display;
    protected final int mId;
    protected int surfaceWidth;
    protected int surfaceHeight;

    protected RendererBase(SWGLDisplay display, int id) {
        this.display = display;
        this.mId = id;
    }

    /** Texture a hardware decoder renders into; only the hard-decoding renderer has one. */
    public SurfaceTexture createSurfaceTexture() {
        return null;
    }

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public abstract void onDrawFrame();

    public void release() {
    }
}
