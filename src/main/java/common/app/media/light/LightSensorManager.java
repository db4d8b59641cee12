package common.app.media.light;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * The ambient light sensor of the process. While enabled it reports each reading in lux to the
 * listener, and the screen brightness setting with it; fast mode reads the sensor at game rate
 * instead of the normal rate.
 */
public class LightSensorManager implements SensorEventListener {
    private static final LightSensorManager INSTANCE = new LightSensorManager();

    public final LightSensorState state = new LightSensorState();
    private boolean fastMode;
    private boolean enabled;
    private boolean registered;
    private int lastNit = -1;

    public static LightSensorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFastMode(boolean fastMode) {
        if (this.fastMode != fastMode) {
            this.fastMode = fastMode;
            if (registered) {
                unregister();
                register();
            }
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            register();
        } else {
            unregister();
        }
    }

    public synchronized void setListener(LightSensorListener listener) {
        state.listenerRef = new WeakReference<>(listener);
    }

    private void register() {
        if (registered || state.sensorManager == null || state.sensor == null) {
            return;
        }
        registered = state.sensorManager.registerListener(this, state.sensor,
                fastMode ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregister() {
        if (registered) {
            state.sensorManager.unregisterListener(this);
            registered = false;
            lastNit = -1;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        LightSensorListener listener;
        synchronized (this) {
            if (!enabled) {
                return;
            }
            listener = state.listenerRef == null ? null : state.listenerRef.get();
        }
        if (listener == null) {
            return;
        }
        listener.onLightChange((int) event.values[0]);
        int nit = Settings.System.getInt(state.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        if (nit >= 0 && nit != lastNit) {
            lastNit = nit;
            listener.onLcmNitChange(nit);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
