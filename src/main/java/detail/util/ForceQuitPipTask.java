/*
 * Sends the force.quit.pip broadcast through LocalBroadcastManager, so only receivers in this app
 * process get it; a failure is logged, not rethrown.
 */
package detail.util;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.debug.api.config.DebugConfig;

public final class ForceQuitPipTask implements Runnable {
    public ForceQuitPipTask() {}

    @Override
    public void run() {
        try {
            LocalBroadcastManager.getInstance(DebugConfig.getContext()).sendBroadcast(new Intent("com.youku.phone.player.force.quit.pip"));
        } catch (Exception e) {
            Log.e("DetailUtil", "onPageCreate, sendBroadcast force.quit.pip throw exception", e);
        }
    }
}
