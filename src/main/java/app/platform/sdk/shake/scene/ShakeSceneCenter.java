package app.platform.sdk.shake.scene;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.platform.sdk.shake.listener.api.ShakeSceneListener;

/**
 * The app's shake scene: while enabled, the accelerometer is watched and a shake (a swing of more
 * than SHAKE_THRESHOLD m/s² above gravity, at most one per MIN_INTERVAL_MS) is told to the
 * scene's listener.
 */
public class ShakeSceneCenter {

    /** Watches the accelerometer for shakes. */
    public static class ShakeDetector implements SensorEventListener {
        public static final float SHAKE_THRESHOLD = 15f;
        public static final long MIN_INTERVAL_MS = 1000L;

        public SensorManager sensorManager;
        public ShakeSceneListener listener;
        public long lastShakeTime;

        /** Starts watching for the listener (replacing any earlier one). */
        public void enable(Context context, ShakeSceneListener listener) {
            disable();
            this.listener = listener;
            if (context == null) {
                return;
            }
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        /** Stops watching. */
        public void disable() {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                sensorManager = null;
            }
            listener = null;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null || event.values == null || event.values.length < 3) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            long now = System.currentTimeMillis();
            if (acceleration > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL_MS) {
                lastShakeTime = now;
                ShakeSceneListener current = listener;
                if (current != null) {
                    current.onShake();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** The one shake scene of the app. */
    public enum ShakeScene {
        INSTANCE;

        public final ShakeDetector detector = new ShakeDetector();

        /** Watches for shakes for the listener until detector.disable(). */
        public void enable(Context context, ShakeSceneListener listener) {
            detector.enable(context, listener);
        }
    }
}
