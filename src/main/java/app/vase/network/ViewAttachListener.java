/*
 * Ties the NetworkMonitor2 receiver to the view's window attachment. Attaching builds a new
 * receiver and registers it with LocalBroadcastManager for the custom connectivity action;
 * detaching unregisters it.
 */
package app.vase.network;

import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;

public class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final NetworkMonitor2 monitor;
    public ViewAttachListener(NetworkMonitor2 monitor){
        this.monitor = monitor;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Registration is skipped when the monitor's context or presenter is unset or already
        // collected.
        if(monitor.context == null || monitor.presenter == null || monitor.context.get() == null || monitor.presenter.get() == null){
            return;
        }
        IntentFilter filter = MiscUtils.intentFilterOf("cms.net.conn.CONNECTIVITY_CHANGE");
        // Each attach replaces the stored receiver, so the next detach unregisters the most recent
        // one.
        monitor.receiver = new NetworkMonitor2.NetworkReceiver(monitor.presenter.get(), monitor);
        LocalBroadcastManager.getInstance(monitor.context.get()).registerReceiver(monitor.receiver, filter);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if(monitor.context != null && monitor.context.get() != null) {
            try {
                if (monitor.receiver != null) {
                    LocalBroadcastManager.getInstance(monitor.context.get()).unregisterReceiver(monitor.receiver);
                }
            }catch(Throwable e){
                // Errors from unregistering are printed and not rethrown.
                e.printStackTrace();
            }
        }
    }
}
