/*
 * Re-syncs the mode state from the server whenever a registered broadcast arrives. init registers
 * it for the login action. The work runs on a background task, so onReceive returns at once. The
 * constructor argument is not kept.
 */
package app.mivefen.adolescent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c.q0.j4.adolescent.MiveFenManager;
import app.mivefen.util.DesignateUtils;

public class PassportLoginReceiver extends BroadcastReceiver {

    public PassportLoginReceiver(AdolescentModeManager adolescentModeManager) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DesignateUtils.runOnBackground("AdolescentModeManager", new Runnable() {
            @Override
            public void run() {
                // Uses the context delivered with the broadcast, captured by the Runnable.
                MiveFenManager.syncModeFromServer(context);
            }
        });
    }
}
