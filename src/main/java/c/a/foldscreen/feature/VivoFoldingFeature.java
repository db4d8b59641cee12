/*
 * Reports fold state from a hardware sensor instead of a setting. The constructor registers a
 * listener on the default sensor of type 36, and each event is mapped to foldStatus 3 or 1 for the
 * page. refreshFoldState and onConfigurationChanged do nothing, so updates come only from sensor
 * events until onPageDestroy unregisters the listener.
 */
package c.a.foldscreen.feature;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import app.ui.helper.AppHelper;
import app.fold.callback.EmptyFoldCallback;
import app.fold.core.FoldGlobals;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;

public class VivoFoldingFeature implements FoldingFeature {
    public EmptyFoldCallback page;
public SensorManager sensorManager;
public Sensor sensor;
public SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // The third value is truncated to an int, so any reading from 1.0 up to just under 2.0
            // gives foldStatus 3 and every other reading gives 1. An event with fewer than three
            // values throws and is only printed.
            int isFoldBack = (int) event.values[2];
            // 1: folded back (closed), else open.
            com.alibaba.responsive.fold.FoldDeviceInfo info = new com.alibaba.responsive.fold.FoldDeviceInfo();
            info.foldStatus = isFoldBack == 1 ? 3 : 1;
            page.onFoldChanged(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
};

    public VivoFoldingFeature(EmptyFoldCallback page) {
        this.page = page;
        try {
            sensorManager = (SensorManager) DebugConfig.getApplication().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Hinge angle sensor
                sensor = sensorManager.getDefaultSensor(36);
            }
            // Without the service or the sensor no listener is registered, and the page never
            // receives a state from this object.
            if (sensor != null && sensorManager != null) {
                // Events are delivered through FoldGlobals.mainHandler, so onSensorChanged runs on
                // that handler's thread.
                sensorManager.registerListener(sensorListener, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL, FoldGlobals.mainHandler);
            }
        } catch (Exception e) {
            AppHelper.logError("VivoFoldingFeature", e);
        }
    }

    @Override
    public void refreshFoldState() {
    }

    @Override
    public boolean isSupported() {
        // Android 12 and above only
        return DeviceUtils.isFoldDevice(DebugConfig.getApplication()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onPageDestroy() {
        try {
            // Nulls the listener and the manager after unregistering, so a repeated call finds
            // sensorManager null and does nothing. page is left as it is.
            if (sensorManager != null) {
                if (sensorListener != null) {
                    sensorManager.unregisterListener(sensorListener);
                    sensorListener = null;
                    sensorManager = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
