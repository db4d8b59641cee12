package app.core.child.designate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c.q0.j4.adolescent.AdolescentModeController;

/**
 * Waits, while the mode's setting page is open, for its switch broadcast
 * ("designate_mode_switch_action"): once the new mode is the adolescent mode (1) or the kids mode
 * (4), it stops listening and reports success.
 */
public class ModeSwitchReceiver extends BroadcastReceiver {

    public static final String ACTION = "designate_mode_switch_action";

    public final LocalBroadcastManager broadcastManager;
    public final AdolescentModeController.SwitchCallback callback;

    public ModeSwitchReceiver(LocalBroadcastManager broadcastManager, AdolescentModeController.SwitchCallback callback) {
        this.broadcastManager = broadcastManager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        int newMode = intent.getIntExtra("NEW_MODE", 0);
        if (newMode == 1 || newMode == 4) {
            broadcastManager.unregisterReceiver(this);
            if (callback != null) {
                callback.success();
            }
        }
    }
}
