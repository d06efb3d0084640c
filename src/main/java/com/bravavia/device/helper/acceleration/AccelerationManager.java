package com.bravavia.device.helper.acceleration;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Listens to the phone's accelerometer while at least one listener is registered and hands every
 * reading to the listeners (keyed by name, so one key holds at most one listener). init only keeps
 * the sensor service; the sensor is registered with the first listener and released with the last.
 */
public class AccelerationManager implements SensorEventListener {
    private static volatile AccelerationManager instance;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private boolean registered;
    private final Map<String, AccelerationListener> listeners = new LinkedHashMap<>();

    private AccelerationManager() {
    }

    public static AccelerationManager getInstance() {
        if (instance == null) {
            synchronized (AccelerationManager.class) {
                if (instance == null) {
                    instance = new AccelerationManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (!listeners.isEmpty()) {
            register();
        }
    }

    public synchronized void addListener(String key, AccelerationListener listener) {
        if (key == null || listener == null) {
            return;
        }
        listeners.put(key, listener);
        register();
    }

    public synchronized void removeListener(String key) {
        listeners.remove(key);
        if (listeners.isEmpty()) {
            unregister();
        }
    }

    private void register() {
        if (registered || sensorManager == null || accelerometer == null) {
            return;
        }
        registered = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        Rlog.d("Acceleration", "accelerometer registered: " + registered);
    }

    private void unregister() {
        if (registered && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        AccelerationListener[] current;
        synchronized (this) {
            current = listeners.values().toArray(new AccelerationListener[0]);
        }
        for (AccelerationListener listener : current) {
            listener.onAcceleration(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
