package app.core.live.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;


/**
 * Watches what live playback in the background depends on: network changes are passed to the
 * listener (from start until stop).
 */
public class PlaybackStateMonitor {
    public interface StateListener {
        void onNetworkChanged();
    }

    public final Context context;
    /** Hears the changes (one listener). */
    public volatile StateListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            StateListener l = listener;
            if (l != null) {
                l.onNetworkChanged();
            }
        }
    };

    public PlaybackStateMonitor(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        if (!registered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignore) {
                // not registered any more
            }
            registered = false;
        }
    }
}
