/*
 * Keeps one shared battery snapshot for a playback measurement. The single instance is reached
 * through the holder class, and its receiver updates the current level and charging flag on every
 * battery or power broadcast it gets. The playback monitor registers and unregisters that receiver
 * around a play and writes the start and end fields.
 */
package app.fullscreen.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.context.AppContext;

public class BatteryStatus {
    /**
     * This is read once at construction, and the receiver is registered and unregistered on this
     * context.
     */
    public Context context = AppContext.getAppContext();
    public float currentPct;
    public float startPct;
    public float endPct;
    public boolean charging;

    public BroadcastReceiver receiver = new BatteryReceiver();

    /**
     * The holder defers creating the instance until first access, and class initialization makes
     * that creation happen once.
     */
    public static final class BatteryStatusHolder {
        public static final BatteryStatus instance = new BatteryStatus();

    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A value of -1 means unknown. It is kept when the intent is null, the level or scale
            // extra is missing, or the scale is 0.
            float pct = -1;
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // For example, level 57 and scale 100 give 0.57, which is a fraction, not a
                // percent.
                pct = level >= 0 && scale > 0 ? (float) level / scale : pct;
            }
            currentPct = pct;

            boolean charged = false;
            if (intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                    charged = true;
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                    charged = false;
                } else {
                    // Any other broadcast, here the sticky battery-changed one, is decided by its
                    // status, and both charging and full count as charging.
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    charged = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;
                }
            }
            charging = charged;
        }
    }


}
