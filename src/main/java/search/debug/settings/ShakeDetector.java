/*
 * Detects a phone shake from accelerometer readings and opens the debug settings window on the
 * activity of the current callback. A single shared instance is created lazily, and lastShakeTime
 * spaces accepted shakes apart.
 */
package search.debug.settings;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.renvomex.searchsdk.base.BaseActivity;
import com.renvomex.searchsdk.debug.DebugSettingWindow;

/**
 * 摇一摇 传感器
 */
public class ShakeDetector implements SensorEventListener {

  public static ShakeDetector instance;
  public long lastShakeTime;
  public SensorManager sensorManager;
  public ShakeListener listener;

  /**
   * Double-checked locking creates the single instance on the first call.
   */
  public static ShakeDetector getInstance() {
    if (instance == null) {
      synchronized (ShakeDetector.class) {
        if (instance == null) {
          instance = new ShakeDetector();
        }
      }
    }
    return instance;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      long now = System.currentTimeMillis();
      // 两次摇动之间至少间隔 3 秒
      if (now - lastShakeTime > 3000L) {
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // 合加速度超出重力加速度 5 以上视为摇动
        if (Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0) + Math.pow(z, 2.0)) - SensorManager.GRAVITY_EARTH > 5.0) {
          // The 3-second window restarts only on an accepted shake; rejected readings do not move
          // it.
          lastShakeTime = now;
          ShakeListener listener = this.listener;
          if (listener != null) {
            // The listener must be a BaseActivity.ShakeCallback, because its activity hosts the
            // window. While listener is null, a shake only updates lastShakeTime.
            BaseActivity.ShakeCallback callback = (BaseActivity.ShakeCallback) listener;
            new DebugSettingWindow(callback.activity).show();
          }
        }
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  /**
   * Marker type with no methods.
   */
  public interface ShakeListener {
  }
}
