package app.login.live.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * Watches the device's connectivity while a player is open and tells its listener each time the
 * network changes (Wi-Fi, mobile data, none).
 */
public class PlaybackStateMonitor {

    /** Told of each connectivity change after start(). */
    public interface StateListener {
        void onNetworkChanged();
    }

    public final Context context;
    public StateListener listener;
    private BroadcastReceiver receiver;

    public PlaybackStateMonitor(Context context) {
        this.context = context;
    }

    /** Registers for connectivity broadcasts; the sticky one sent at registration is skipped. */
    public synchronized void start() {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (isInitialStickyBroadcast()) {
                    return;
                }
                StateListener l = listener;
                if (l != null) {
                    l.onNetworkChanged();
                }
            }
        };
        try {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.e("PlaybackStateMonitor", "start failed", e);
            receiver = null;
        }
    }

    public synchronized void stop() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("PlaybackStateMonitor", "stop failed", e);
        }
        receiver = null;
    }

    /** Stops listening for good when the owner goes away; same as stop(). */
    public void release() {
        stop();
    }
}
