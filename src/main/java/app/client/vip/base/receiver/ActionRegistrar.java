package app.client.vip.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;

/**
 * Registers the VIP pages' receivers for the app's in-process (local) broadcasts, such as
 * "JUMP_TO_CHANNEL" and the adolescent mode's open/close actions.
 */
public class ActionRegistrar {
    public static class Holder {
        public static final ActionRegistrar instance = new ActionRegistrar();
    }

    public void register(BroadcastReceiver receiver, String... actions) {
        Context context = AppContext.getAppContext();
        if (context == null || receiver == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        Context context = AppContext.getAppContext();
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
