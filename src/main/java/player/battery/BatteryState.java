/*
 * Keeps the latest battery level and charging flag in a singleton, BatteryStateHolder.INSTANCE,
 * which is created on first access to the holder class. Its inner receiver updates both values
 * from battery and power broadcasts. The receiver is not registered here: BatteryStatsReporter
 * registers it when a playback begins and unregisters it when it ends, and stores the levels in
 * batteryStartPct and batteryEndPct.
 */
package player.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.context.AppContext;

public class BatteryState {

    /**
     * The application context is captured once, when the singleton is built, and is the context
     * the reporter registers the receiver on.
     */
    public Context context = AppContext.getAppContext();
    public BroadcastReceiver receiver = new BatteryReceiver();

    /**
     * A fraction from 0 to 1, or -1 when unknown; it is 0 until the first broadcast arrives.
     */
    public float batteryLevel;
    public boolean charging;

    public float batteryStartPct;
    public float batteryEndPct;

    public static final class BatteryStateHolder {
        public static final BatteryState INSTANCE = new BatteryState();
    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            float level;
            if (intent != null) {
                int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (scale > 0) {
                    // Level is a fraction, not a percentage. For example, level 57 with scale 100
                    // gives 0.57. A missing or non-positive scale, or a missing intent, gives -1.
                    level = (float) rawLevel / scale;
                } else {
                    level = -1f;
                }
            } else {
                level = -1f;
            }
            BatteryState.this.batteryLevel = level;

            // Power connected gives true and power disconnected gives false. Any other broadcast,
            // such as battery changed, reads EXTRA_STATUS: charging or full gives true, and a
            // missing status (-1) gives false.
            boolean isCharging = false;
            if (intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                    isCharging = true;
                } else if (!Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL) {
                        isCharging = true;
                    }
                }
            }
            BatteryState.this.charging = isCharging;
        }
    }

}
