// Stand-in for the TV share library's connectivity monitor (TV helper SDK): watches the system's
// network changes on its own thread and hands each change to its listeners.
package com.renretra.tv.lib.ali_tvsharelib.all.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;
import java.util.List;

public class _ConnMonitor {
    public static _ConnMonitor instance;

    /** Told (on the monitor's thread) of each network change. */
    public final List<Runnable> listeners = new LinkedList<Runnable>();
    /** Changes received but not yet handed to the listeners. */
    public final List<Intent> pendingItems = new LinkedList<Intent>();
    public final HandlerThread handlerThread = new HandlerThread("ConnMonitor");
    public Handler handler;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Handler h = handler;
            if (h == null) {
                return;
            }
            synchronized (pendingItems) {
                pendingItems.add(intent);
            }
            h.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (pendingItems) {
                        pendingItems.clear();
                    }
                    for (Object listener : listeners.toArray()) {
                        ((Runnable) listener).run();
                    }
                }
            });
        }
    };

    public _ConnMonitor(Context context) {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public String tag() {
        return "ConnMonitor";
    }
}
