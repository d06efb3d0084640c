/*
 * Turns accelerometer readings into a screen rotation of 0, 90, 180 or 270 and tells registered
 * callbacks when it changes. onSensorChanged works out a device angle from the gravity vector and
 * posts it as a message to a Handler on the main looper. The handler maps the angle to a rotation,
 * compares it with the last one announced and notifies every callback in list order. start
 * registers with the sensor service, stop unregisters and drops queued messages, and newInstance
 * hands out one shared instance.
 */
package com.brivitor.libcommon.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面方向变化监听器
 * 执行时机：
 * 当页面需要监听方向变化时，最好在onStart或onResume中调用{@link AccelerometerListener#start(Context)}，
 * 在onPause或onStop和onDestroy中调用{@link AccelerometerListener#stop()}
 */
public class AccelerometerListener implements SensorEventListener {
    public interface ScreenChangedCallBack {
        /**
         * 方向改变的回调
         */
        void directionChangedCallBack(int orien);
    }

    private List<ScreenChangedCallBack> mScreenChangedCallBacks = new ArrayList<>();
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Last rotation announced to callbacks; start sets it to 0, so the next mapped rotation that
     * is not 0 is announced again.
     */
    private int mScreenOrientation;
    public static AccelerometerListener accelerometerListener;

    /**
     * @param screenChangedCallBack 方向变化的回调
     */
    public void addScreenChangedCallBack(ScreenChangedCallBack screenChangedCallBack) {
        // Duplicates are allowed, so a callback added twice is notified twice per change, and each
        // remove call drops one copy.
        mScreenChangedCallBacks.add(screenChangedCallBack);
    }

    /**
     * @param screenChangedCallBack 移除方向变化的回调
     */
    public void removeScreenChangedCallBack(ScreenChangedCallBack screenChangedCallBack) {
        if (mScreenChangedCallBacks.contains(screenChangedCallBack)) {
            mScreenChangedCallBacks.remove(screenChangedCallBack);
        }
    }

    /**
     * Lazily creates the shared instance kept in accelerometerListener and returns that same
     * object on later calls.
     */
    public static AccelerometerListener newInstance() {
        if (accelerometerListener == null) {
            accelerometerListener = new AccelerometerListener();
        }
        return accelerometerListener;
    }

    /**
     * 开始监听
     *
     * @param context 接收相关的context
     */
    public void start(Context context) {
        if (context == null) {
            return;//传入的context为空时不做处理
        }
        // The manager and sensor are looked up on the first start with a non-null context and
        // cached; later starts reuse them.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);//得到一个SensorManager对象
        }
        if (sensorManager != null && sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//取得加速度传感器
        }
        // Without an accelerometer nothing is registered and no callbacks follow, though the reset
        // below still runs.
        if (sensor != null && sensorManager != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);//通过重写onSensorChanged()方法来监听重力变化
        }
        mScreenOrientation = 0;//重置当前页面方向

    }

    /**
     * 停止监听
     * <p>
     * 执行时机：最好在onPause或onStop和onDestroy中调用(停止不执行会导致内存泄漏)
     */
    public void stop() {
        sensorManager.unregisterListener(this);
        // Dropping queued messages keeps readings taken before stop from reaching callbacks
        // afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 888) {

                // arg1 carries the angle in the range 0 to 359, or -1 when the device lies too
                // flat to tell.
                int orientation = msg.arg1;
                Rlog.d("accelerometer", "orientation:" + orientation);
                // Device angle maps to the opposite rotation: 90→270, 270→90, 180→180, around
                // 0→0. Readings outside these ±10 windows, including -1 for unknown, keep the last
                // value.
                if (orientation > 80 && orientation < 100) {//90
                    // Window bounds are exclusive, so exact readings such as 0, 10, 80 or 350 keep
                    // the previous rotation.
                    ScreenOrientation = 270;
                } else if (orientation > 170 && orientation < 190) {//180
                    ScreenOrientation = 180;
                } else if (orientation > 260 && orientation < 280) {//270
                    ScreenOrientation = 90;
                } else if (orientation > 350 && orientation < 360) {//360
                    Rlog.d("accelerometer", "(orientation > 350 && orientation < 360):");
                    ScreenOrientation = 0;
                } else if (orientation > 0 && orientation < 10) {//360
                    Rlog.d("accelerometer", "(orientation > 0 && orientation < 10)");
                    ScreenOrientation = 0;
                }
                Rlog.d("accelerometer", "mScreenOrientation:" + mScreenOrientation);
                Rlog.d("accelerometer", "ScreenOrientation:" + ScreenOrientation);
                // Callbacks fire only on a change; they run on the main thread and receive the new
                // rotation.
                if (mScreenOrientation != ScreenOrientation) {

                    Rlog.d("accelerometer", "ScreenOrientation:" + ScreenOrientation);
                    mScreenOrientation = ScreenOrientation;
                    for (ScreenChangedCallBack screenChangedCallBack : mScreenChangedCallBacks) {
                        screenChangedCallBack.directionChangedCallBack(mScreenOrientation);
                    }
                }
            }
        }
    };

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float ax = -values[DATA_X];
        float ay = -values[DATA_Y];
        float az = -values[DATA_Z];
        // Squared length of the gravity part in the screen plane; the test below needs its length
        // to be at least half the z part (4·m ≥ z²), or else the device is near flat and the angle
        // stays -1.
        float magnitude = ax * ax + ay * ay;
        int orientation = ORIENTATION_UNKNOWN;
        if (magnitude * 4 >= az * az) {
            // 180/π, which converts the radians from atan2 to degrees.
            float oneEightyOverPi = 57.295779513082320876798154814105f;
            float angle = (float) Math.atan2(-ay, ax) * oneEightyOverPi;
            // Example: in landscape with values[0]=9.8 and values[1]=0, ax=-9.8 and ay=0, so
            // atan2(0,-9.8)=180° and orientation = 90-180 = -90, which becomes 270 and maps to
            // rotation 90; upright portrait (values[1]=9.8) gives 90° and orientation 0.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        if (mHandler != null) {
            // Posting through the handler moves the mapping and the callbacks onto the main
            // thread.
            mHandler.obtainMessage(888, orientation, 0).sendToTarget();
        }

    }

    private static final int DATA_X = 0;
    private static final int DATA_Y = 1;
    private static final int DATA_Z = 2;

    public static final int ORIENTATION_UNKNOWN = -1;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Last rotation produced by the handler's mapping; start and stop do not reset it, so an
     * out-of-window reading keeps this value.
     */
    int ScreenOrientation = 0;
}
