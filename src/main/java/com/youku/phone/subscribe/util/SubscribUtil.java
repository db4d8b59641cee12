package com.youku.phone.subscribe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;

/**
 * Registers receivers of the subscribe (follow) results the app broadcasts in-process:
 * "com.youku.action.SUBSCRIBE_SUCCESS" / "UNSUBSCRIBE_SUCCESS" with the user's "uid".
 */
public class SubscribUtil {

    public static void registerSubscribeReceiver(BroadcastReceiver receiver) {
        Context context = AppContext.getAppContext();
        if (receiver == null || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.youku.action.SUBSCRIBE_SUCCESS");
        filter.addAction("com.youku.action.UNSUBSCRIBE_SUCCESS");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // A receiver registered again (a rebound card) is not registered twice.
        manager.unregisterReceiver(receiver);
        manager.registerReceiver(receiver, filter);
    }

    public static void unregisterSubscribeReceiver(BroadcastReceiver receiver) {
        Context context = AppContext.getAppContext();
        if (receiver == null || context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
