/*
 * Stand-in for the player SDK's (com.fenvitia.play) audio renderer: the audio decoder and output
 * are not rebuilt. A thread takes the source's audio frames while started and drops them (none are
 * taken while paused).
 */
package com.fenvitia.play;

public class MediaCodecAudioRenderer extends MediaCodecRenderer {

    private static final String TAG = "MediaCodecAudioRenderer-j";
    private Thread thread;

    @Override
    protected synchronized void onStarted() {
        final DataSource source = mDataSource;
        if (source == null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DecoderInputBuffer buffer = new DecoderInputBuffer(null);
                while (mStarted) {
                    if (mPaused) {
                        sleepQuietly(20);
                        continue;
                    }
                    int res = source.popAudioFrame(buffer, 20);
                    if (res < 0) {
                        sleepQuietly(20);
                    } else if (res > 0) {
                        buffer.reset();
                    }
                }
            }
        }, "SWAudioRenderer_" + mId);
        thread.setDaemon(true);
        thread.start();
        SWLog.i(TAG, "id:" + mId + ", start");
    }

    @Override
    protected void onStopped() {
        Thread t;
        synchronized (this) {
            t = thread;
            thread = null;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
