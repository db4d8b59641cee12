/*
 * Listens for connectivity-change broadcasts and tells listeners about them. A receiver shared
 * through a lazily created instance holds weak references to NetworkListener objects and the last
 * network type seen. Each matching broadcast schedules a NetworkChangeTask on the main thread one
 * second later, and that task updates the type and calls the listeners.
 */
package app.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.network.status.util.ContextHolder;

import com.hihonor.hm.h5.container.utils.NetworkUtils$NetworkType;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final Set<WeakReference<NetworkListener>> listeners = new HashSet<>();
    public NetworkUtils$NetworkType networkType;
    public boolean registered = false;

    /**
     * The single instance lives in a ContextHolder field rather than in this class, so it is
     * created on first call and reused afterwards.
     */
    public static NetworkChangeReceiver getInstance() {
        if (ContextHolder.networkChangeReceiver == null) {
            ContextHolder.networkChangeReceiver = new NetworkChangeReceiver();
        }
        return ContextHolder.networkChangeReceiver;
    }

    /**
     * Matches by identity with ==, not equals. A cleared reference holds null and so never matches
     * a non-null listener. Returns null when nothing matches.
     */
    public final WeakReference<NetworkListener> findListener(NetworkListener listener) {
        for (WeakReference<NetworkListener> ref : listeners) {
            if (ref != null && ref.get() == listener) {
                return ref;
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkChangeTask task = new NetworkChangeTask(this, context);
            ExecutorService workExecutor = ThreadHelper.workExecutor;
            // The one-second delay lets connectivity settle before the type is read. The task runs
            // on the main thread, so listener callbacks also arrive on the main thread.
            ThreadHelper.mainHandler.postDelayed(task, 1000L);
        }
    }
}
