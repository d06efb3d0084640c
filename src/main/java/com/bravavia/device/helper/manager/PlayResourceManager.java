package com.bravavia.device.helper.manager;

import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.helper.acceleration.AccelerationListener;
import com.bravavia.device.helper.acceleration.AccelerationManager;

/**
 * Phone resources that a play session passes through to the pad: the microphone, the camera and
 * the accelerometer. The play page calls release() and clear() when it is destroyed so that none
 * of them keeps running, or keeps a pending permission request, after the session.
 */
public class PlayResourceManager {
    private static final PlayResourceManager INSTANCE = new PlayResourceManager();

    private PlayResourceManager() {
    }

    public static PlayResourceManager getInstance() {
        return INSTANCE;
    }

    /** Stops microphone recording, camera streaming and the motion listener. */
    public void release() {
        AudioVideoRecordHelper.stopAudioRecord();
        AudioVideoRecordHelper.stopVideoRecord();
        AccelerationManager.getInstance().removeListener(AccelerationListener.class.getName());
    }

    /** Forgets the pending camera/microphone permission requests of the session. */
    public void clear() {
        AudioVideoRecordHelper.clearRequests();
    }
}
