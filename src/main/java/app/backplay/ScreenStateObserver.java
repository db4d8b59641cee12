package app.backplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the screen turn on and off (after its receiver is registered for ACTION_SCREEN_ON and
 * ACTION_SCREEN_OFF) and tells its listener.
 */
public class ScreenStateObserver {

    /** Told when the screen turns on or off; both do nothing unless overridden. */
    public interface ScreenStateListener {
        default void onScreenOn() {
        }

        default void onScreenOff() {
        }
    }

    public final Context context;
    public ScreenStateListener listener;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            ScreenStateListener l = listener;
            if (l == null || intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                l.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                l.onScreenOff();
            }
        }
    };

    public ScreenStateObserver(Context context) {
        this.context = context;
    }
}
