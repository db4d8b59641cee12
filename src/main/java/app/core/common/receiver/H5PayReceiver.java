package app.core.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A receiver of the app's payment broadcasts (e.g. "com.youku.action.H5_PAY", sent with
 * Context.sendBroadcast) that hands every broadcast to its callback. It registers itself with the
 * activity when created; the owner calls unregister() when it goes away.
 */
public class H5PayReceiver extends BroadcastReceiver {

    public interface Callback {
        void onReceive(Context context, Intent intent);
    }

    public final Callback callback;
    public Context context;

    public H5PayReceiver(Callback callback, Activity activity, String... actions) {
        this.callback = callback;
        if (activity == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The broadcasts come from the app itself, so other apps are kept out where the API allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
        this.context = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }

    /** Stops receiving; a second call does nothing. */
    public void unregister() {
        Context registeredWith = this.context;
        this.context = null;
        if (registeredWith == null) {
            return;
        }
        try {
            registeredWith.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // Not registered any more.
        }
    }
}
