package com.bravavia.device.helper.acceleration;

import com.fenvitia.play.SWPlayer;

/**
 * Passes the phone's accelerometer readings to the pad through the player's data source, so apps
 * on the pad that use motion (shake, tilt) see the user's movements.
 */
public class AccelerationListener {
    private final SWPlayer player;

    public AccelerationListener(SWPlayer player) {
        this.player = player;
    }

    public void onAcceleration(float x, float y, float z) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendInputAccelerometer(x, y, z);
        }
    }
}
