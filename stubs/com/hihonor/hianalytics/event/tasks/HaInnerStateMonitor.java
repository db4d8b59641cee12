// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): watches the network;
// when the device gets connected, each tag's stored event types are reported (throttled by autoReport).
package com.hihonor.hianalytics.event.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.hihonor.hianalytics.GlobalConfig2;
import com.hihonor.hianalytics.util.NetworkUtils;
import com.hihonor.hianalytics.util.SystemUtils;

public class HaInnerStateMonitor extends BroadcastReceiver {
    private boolean started;

    @SuppressWarnings("deprecation")
    public synchronized void start() {
        Context context = SystemUtils.getContext();
        if (started || context == null) {
            return;
        }
        started = true;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(NetworkUtils.getNetworkType(context))) {
            return;
        }
        EventServer server = EventServer.getInstance();
        for (String tag : GlobalConfig2.getTags()) {
            for (String type : server.getEventStore().types(tag)) {
                server.autoReport(tag, type, false, false, "networkChange");
            }
        }
    }
}
