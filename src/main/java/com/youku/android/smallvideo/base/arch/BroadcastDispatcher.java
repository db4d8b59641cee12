package com.youku.android.smallvideo.base.arch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands the broadcasts a small-video page listens to (pay results, favorites, card clicks) to the
 * page's event bus: the event's type is the broadcast's action and its data the broadcast's
 * extras as a map. The page registers receiver itself; unregister takes it off both the context
 * and the local broadcast manager.
 */
public class BroadcastDispatcher {

    public final BroadcastReceiver receiver;

    public BroadcastDispatcher(GenericFragment fragment) {
        final WeakReference<GenericFragment> fragmentRef = new WeakReference<>(fragment);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                GenericFragment page = fragmentRef.get();
                if (page == null || intent == null || intent.getAction() == null || page.getPageContext() == null) {
                    return;
                }
                Event event = new Event(intent.getAction());
                Map<String, Object> data = new HashMap<>();
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        data.put(key, extras.get(key));
                    }
                }
                event.data = data;
                page.getPageContext().getEventBus().post(event);
            }
        };
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered on this context
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    /**
     * Sends a broadcast with this action in-process (the local broadcast manager), e.g. a card's
     * "broadcast://svf_like_click"; the page's dispatcher hands it to its event bus.
     */
    public static void send(String action) {
        Context context = app.context.AppContext.getAppContext();
        if (context == null || action == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /** The same as send. */
    public static void dispatch(String action) {
        send(action);
    }
}
