/*
 * Player SDK (com.fenvitia.play) GL renderer of hardware-decoded frames, written for the stand-in
 * player: owns the SurfaceTexture the decoder renders into, attaches it to a GL texture on the GL
 * thread and latches each new image; drawing of the texture is left out (nothing is decoded).
 */
package com.fenvitia.play;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class SWRenderer2 extends RendererBase {

    private static final String TAG = "SWRenderer2-j";
    private SurfaceTexture surfaceTexture;
    private int textureId = 0;
    private boolean attached;

    public SWRenderer2(SWGLDisplay display, int id) {
        super(display, id);
    }

    @Override
    public synchronized SurfaceTexture createSurfaceTexture() {
        if (surfaceTexture == null) {
            // Detached until the GL thread attaches it in onDrawFrame.
            surfaceTexture = new SurfaceTexture(false);
        }
        return surfaceTexture;
    }

    @Override
    public synchronized void onDrawFrame() {
        if (surfaceTexture == null) {
            return;
        }
        try {
            if (!attached) {
                int[] tex = new int[1];
                GLES20.glGenTextures(1, tex, 0);
                textureId = tex[0];
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
                surfaceTexture.attachToGLContext(textureId);
                attached = true;
            }
            surfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            SWLog.e(TAG, "id:" + mId + ", onDrawFrame: " + e);
        }
    }

    @Override
    public synchronized void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // The texture goes with the GL context; release may run off the GL thread.
        textureId = 0;
        attached = false;
    }
}
