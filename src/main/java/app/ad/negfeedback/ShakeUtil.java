/*
 * Ties shake detection to an ad view's time in the window, and only for items whose action mode is
 * 1. Each registerShake call creates one ShakeDetector. The detector is registered on the default
 * accelerometer whenever the view is attached and unregistered when it is detached. The static
 * thresholds here are shared by every detector.
 */
package app.ad.negfeedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.youku.oneadsdk.model.AdvItem;

import app.ad.util3.OneAdLog;

public class ShakeUtil {

    /**
     * -1 means not loaded yet. ShakeDetector fills both fields from config on its first sensor
     * event.
     */
    public static int shakeInterval = -1;
    public static int shakeSpeed = -1;

    public static void registerShake(Context context, View view,
                                     AdvItem item, boolean enableExpose, ShakeUtil.ShakeListener listener) {
        if (context == null || view == null || item == null) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("AdShakeUtil", "registerAdShake failed: invalid params");
            }
            return;
        }
        if (item.getActionMode() != 1) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("AdShakeUtil", "registerAdShake failed: not shake ad");
            }
            return;
        }

        // The sensor manager and detector are created once per registerShake call. The detector's
        // last sample and trigger times therefore carry over across detach and reattach.
        View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {

            public final SensorManager sensorManager;
            public final SensorEventListener sensorListener;

            {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                sensorListener = new ShakeDetector(item, context, listener, enableExpose);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                if (sensorManager != null) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("AdShakeUtil", "onViewAttachedToWindow: register shake sensor");
                    }
                    sensorManager.registerListener(
                            sensorListener,
                            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (sensorManager != null) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("AdShakeUtil", "onViewDetachedFromWindow: unregister shake sensor");
                    }
                    sensorManager.unregisterListener(sensorListener);
                }
            }
        };
        view.addOnAttachStateChangeListener(onAttachStateChangeListener);
        // The listener only hears attach events that happen after it is added, so an already
        // attached view is registered by hand here.
        if (view.isAttachedToWindow()) {
            onAttachStateChangeListener.onViewAttachedToWindow(view);
        }
    }

    /**
     * Called on a detected shake, only while the context activity is at least resumed.
     */
    public interface ShakeListener {
        void onShake();
    }
}
