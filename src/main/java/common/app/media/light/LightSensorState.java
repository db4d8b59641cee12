package common.app.media.light;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

/**
 * What the light sensor manager holds: the context it was set up with, the sensor found there,
 * and the listener, held weakly.
 */
public class LightSensorState {
    public Context context;
    public WeakReference<LightSensorListener> listenerRef;
    public SensorManager sensorManager;
    public Sensor sensor;

    /** Looks up the ambient light sensor of the context; without one the sensor stays null. */
    public void init(Context context) {
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }
}
