/*
 * Stand-in for the player SDK's (com.fenvitia.play) GL renderer of soft-decoded frames: the native
 * decoder is not rebuilt, so there is no frame to upload; it leaves the cleared frame.
 */
package com.fenvitia.play;

public class SWRenderer1 extends RendererBase {

    public SWRenderer1(SWGLDisplay display, int id) {
        super(display, id);
    }

    @Override
    public void onDrawFrame() {
    }
}
