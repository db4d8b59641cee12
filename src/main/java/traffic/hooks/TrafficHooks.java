package traffic.hooks;

import android.util.Log;

import okhttp3.net.core.TrafficScheduler;

/**
 * The app's callback of the network traffic scheduler: logs its state.
 */
public class TrafficHooks {

    public static final TrafficScheduler.Callback callback = new TrafficScheduler.Callback() {
        @Override
        public void onStateChanged(boolean enabled) {
            Log.i("TrafficScheduler", "traffic scheduling " + (enabled ? "on" : "off"));
        }
    };
}
