package player.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryStateTest {

    private static Intent battery(String action, int level, int scale, int status) {
        return new Intent(action)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void registeredReceiverTracksBroadcastLevelAndCharging() {
        Context context = RuntimeEnvironment.getApplication();
        BatteryState state = new BatteryState();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(state.receiver, filter);

        context.sendBroadcast(battery(Intent.ACTION_BATTERY_CHANGED, 57, 100,
                BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.57f, state.batteryLevel, 1e-6f);
        assertTrue(state.charging);

        // A plain power broadcast carries no level or scale, so the level is unknown: -1.
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1f, state.batteryLevel, 0f);

        // A disconnect is never charging, whatever status it carries; a zero scale gives -1.
        context.sendBroadcast(battery(Intent.ACTION_POWER_DISCONNECTED, 10, 0,
                BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1f, state.batteryLevel, 0f);
        assertFalse(state.charging);
    }
}
