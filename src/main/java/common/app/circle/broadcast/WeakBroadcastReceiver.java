package common.app.circle.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * A local broadcast receiver for the given actions that holds its callback weakly, so a card
 * waiting for a result (e.g. "com.youku.newpublish" from the publish page) is not kept alive by it.
 * Registered on creation; unregister() ends it.
 */
public class WeakBroadcastReceiver extends BroadcastReceiver {

    public interface OnReceiveCallback {
        void onReceive(Context context, Intent intent);
    }

    private final WeakReference<OnReceiveCallback> callbackRef;
    private final Context appContext;
    private boolean registered;

    public WeakBroadcastReceiver(OnReceiveCallback callback, Activity activity, String... actions) {
        this.callbackRef = new WeakReference<>(callback);
        this.appContext = activity != null ? activity.getApplicationContext() : null;
        if (appContext != null && actions != null && actions.length > 0) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(appContext).registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OnReceiveCallback callback = callbackRef.get();
        if (callback == null) {
            // The card is gone: nobody waits any more.
            unregister();
            return;
        }
        callback.onReceive(context, intent);
    }

    public void unregister() {
        if (registered) {
            registered = false;
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this);
        }
    }
}
