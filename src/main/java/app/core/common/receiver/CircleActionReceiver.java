package app.core.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A local receiver for the given actions that hands every broadcast to its callback. It registers
 * itself when created; unregister it with LocalBroadcastManager (CollectionUtils.releaseAll).
 */
public class CircleActionReceiver extends BroadcastReceiver {

    public interface Callback {
        void onReceive(Context context, Intent intent);
    }

    public final Callback callback;

    public CircleActionReceiver(Callback callback, Context context, String... actions) {
        this.callback = callback;
        if (context == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }
}
