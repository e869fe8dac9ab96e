/*
 * Registers with the accelerometer at UI rate and converts each reading to g. It calls the current
 * listener for readings of 2.5 g or more that come at least 500 ms after the last shake.
 * sensorManager is non-null exactly while this object is registered.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，加速度超过阈值时回调（两次回调至少间隔 SHAKE_INTERVAL_MS）。
 */
public class ShakeDetector implements SensorEventListener {

    /** 合加速度达到重力加速度的倍数即视为一次摇动 */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
    /**
     * A shake fired at t=1000 ms blocks later readings until t=1500; one at 1300 is dropped and
     * one at 1600 fires.
     */
    private static final long SHAKE_INTERVAL_MS = 500L;

    public interface OnShakeListener {
        void onShake();
    }

    private SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShakeTime;

    /**
     * 开始监听，已在监听时替换回调
     */
    public void startListening(OnShakeListener listener) {
        this.listener = listener;
        if (sensorManager != null) {
            return;
        }
        SensorManager manager = (SensorManager) AppHelper.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer the method returns quietly and sensorManager
        // stays null, so a later call tries again.
        if (manager == null) {
            return;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return;
        }
        sensorManager = manager;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || listener == null) {
            return;
        }
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Gravity is part of the reading, so a still phone gives about 1 g. E.g. 0, 2 g and 1.5 g
        // on the axes give sqrt(4+2.25)=2.5 g, which counts as a shake.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = now;
        listener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
