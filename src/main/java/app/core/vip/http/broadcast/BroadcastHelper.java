package app.core.vip.http.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import app.context.AppContext;

/**
 * Registers the VIP pages' receivers for app-wide broadcasts on the application context, so they
 * outlive the activity that registered them until they are unregistered.
 */
public class BroadcastHelper {

    private static final String TAG = "BroadcastHelper";

    public static class Holder {
        public static final BroadcastHelper instance = new BroadcastHelper();
        public static final BroadcastHelper INSTANCE = instance;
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
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            Log.e(TAG, "register", e);
        }
    }

    /** Sends an app-wide broadcast of action, with extras, to this app's receivers only. */
    public void post2(String action, android.os.Bundle extras) {
        Context context = AppContext.getAppContext();
        if (context == null || action == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    public void unregister(BroadcastReceiver receiver) {
        Context context = AppContext.getAppContext();
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // It was not registered.
        }
    }
}
