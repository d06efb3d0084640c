/*
 * Stand-in for the player SDK's (com.fenvitia.play) hardware video renderer: the decoder is not
 * rebuilt. Each fed frame counts as one output frame; the first one tells the player its first
 * frame was rendered. Nothing is drawn on the surface.
 */
package com.fenvitia.play;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {

    private final SWPlayerHardImpl player;
    private int pending;
    private boolean firstFrameReported;

    public MediaCodecVideoRenderer(SWPlayerHardImpl player) {
        this.player = player;
    }

    @Override
    public synchronized boolean feedInputBuffer(DecoderInputBuffer buffer) {
        if (!mStarted || buffer == null || !buffer.haveData()) {
            return mStarted;
        }
        pending++;
        return true;
    }

    @Override
    public boolean drainOutputBuffer(long timeoutUs) {
        boolean first;
        synchronized (this) {
            if (!mStarted || pending <= 0) {
                return false;
            }
            pending--;
            first = !firstFrameReported;
            firstFrameReported = true;
        }
        if (first && player != null) {
            player.renderedFirstFrame();
        }
        return true;
    }

    @Override
    protected synchronized void onStopped() {
        pending = 0;
    }
}
