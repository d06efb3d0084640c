/*
 * Player SDK (com.fenvitia.play) display interface, written for the stand-in player. Displays are
 * Views (SWViewDisplay for soft decoding, SWGLDisplay for hard decoding).
 */
package com.fenvitia.play;

import android.view.Surface;

public interface SWVideoDisplay {

    /** Prepares the display for a player of decType; id only tags log lines. */
    void init(int decType, int id);

    /** Native handle given to a soft player; 0 when the display has none. */
    long getRef();

    /** Binds the display to one player; false when the type is unsupported or it is taken. */
    boolean attach(int decType, int playerID);

    boolean detach(int playerID);

    void release();

    /** Surface a hard decoder renders into; null until ready. */
    Surface getSurface();

    void setKeyEventHandler(SWKeyEvent event);

    /** Records the video size; true when it differs from the previous one. */
    boolean isVideoSizeChanged(int width, int height);

    void resetVideoSize(int width, int height);

    /** 0 follows the view's shape, 1 portrait, 2 landscape. */
    void setOrientation(int orientation);

    void setOnScreenRotationChangedListener(SWViewDisplay.OnScreenRotationChangedListener listener);
}
