/*
 * Accelerometer listener that turns a shake into an ad interaction. It accepts samples at most
 * every 55 ms and estimates a speed from the change in x, y and z since the last accepted sample.
 * A shake triggers when that speed reaches ShakeUtil.shakeSpeed and at least
 * ShakeUtil.shakeInterval ms have passed since the previous trigger. A trigger tags the item. Only
 * while the context activity is resumed does it also call the listener and, if enabled, perform
 * the click and report an impression. The thresholds are static fields shared across all detectors
 * and are loaded from config on first use.
 */
package app.ad.negfeedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.lifecycle.Lifecycle;

import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;

import ad.util.AdUtil;
import app.detail.switches.DetailIntentParser;
import app.ad.util3.OneAdLog;
import androidx.fragment.app.FragmentActivity;

public final class ShakeDetector implements SensorEventListener {

    public final Context context;
    public final AdvItem item;
    public final ShakeUtil.ShakeListener listener;
    public final boolean exposeEnabled;

    /**
     * Starts at 0, so the first shake always passes the interval check.
     */
    public long lastTriggerTime;

    /**
     * Starting at 0 makes the first delta equal the whole current epoch time. The first accepted
     * sample therefore yields a speed near zero and only seeds the last x, y and z.
     */
    public long lastSampleTime;

    public float lastX;
    public float lastY;
    public float lastZ;

    public ShakeDetector(AdvItem item, Context context,
                         ShakeUtil.ShakeListener listener, boolean exposeEnabled) {
        this.item = item;
        this.context = context;
        this.listener = listener;
        this.exposeEnabled = exposeEnabled;

        lastTriggerTime = 0L;
        lastSampleTime = 0L;

        lastX = 0F;
        lastY = 0F;
        lastZ = 0F;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }
        // Values of -1 or below mean not loaded yet. The defaults are 1024 ms and 100.
        if (ShakeUtil.shakeInterval <= 0) {
            ShakeUtil.shakeInterval = AdUtil.getIntConfig("ad_shake_interval", 1024);
        }
        if (ShakeUtil.shakeSpeed <= 0) {
            ShakeUtil.shakeSpeed = AdUtil.getIntConfig("ad_shake_speed", 100);
        }
        long sampleTime = System.currentTimeMillis();
        long delta = sampleTime - lastSampleTime;
        // Rejected samples do not move lastSampleTime, so the 55 ms gap and the later speed are
        // both measured from the last accepted sample.
        if (delta < 55L) {
            return;
        }

        float[] values = event.values;
        if (values.length < 3) {
            return;
        }

        lastSampleTime = sampleTime;

        float x = values[0];
        float y = values[1];
        float z = values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Magnitude of the change per second. Example: a change of (6, 0, 0) over 55 ms gives
        // about 109 and triggers at the default 100. A change of (3, 4, 0), magnitude 5, over 100
        // ms gives 50 and does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) * 1000 / delta;
        if (speed >= ShakeUtil.shakeSpeed) {
            long triggerTime = System.currentTimeMillis();
            if (triggerTime - lastTriggerTime < ShakeUtil.shakeInterval) {
                return;
            }
            // Updated before the foreground check. A shake while the activity is not resumed still
            // tags the item and starts the cooldown.
            lastTriggerTime = triggerTime;

            item.putExtend("interaction", "shake", true);

            // Stays false unless the context is a FragmentActivity whose lifecycle check succeeds and reports
            // at least RESUMED. When it is false neither the listener nor the click runs.
            boolean foreground = false;
            try {
                if (context instanceof FragmentActivity && ((FragmentActivity) context).getLifecycle() != null) {
                    foreground = ((FragmentActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null && foreground) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("AdShakeUtil", "onSensorChanged: process ad shake");
                }
                listener.onShake();
            }
            // The click and the impression report are sent only when the detector was created with
            // exposure enabled.
            if (exposeEnabled && foreground) {
                DetailIntentParser.processAdClick(context, item, null);
                ExposeWrapper.getInstance().reportImpression(item, null, false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
