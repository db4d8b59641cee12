package app.youku.player.plugin.core.eye;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the ambient light sensor while eye protection checks run, keeping the last reading.
 */
public class ScreenLightController implements SensorEventListener {

    private static final ScreenLightController INSTANCE = new ScreenLightController();

    private SensorManager sensorManager;
    /** The last ambient light in lux; -1 before any reading. */
    public volatile float lux = -1f;

    public static ScreenLightController getInstance() {
        return INSTANCE;
    }

    /** Starts listening to the light sensor (no-op when already listening or there is none). */
    public synchronized void start(Context context) {
        if (sensorManager != null || context == null) {
            return;
        }
        SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null && manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            sensorManager = manager;
        }
    }

    public synchronized void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        lux = -1f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values != null && event.values.length > 0) {
            lux = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
