/*
 * Runnable that sends a local broadcast asking picture-in-picture to force quit, using the
 * DebugConfig context. Any exception from sending is logged and swallowed, so the caller keeps
 * running.
 */
package app.seltenex.room;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.ykletuslook.RoomCreateActivity;

import app.core.debug.api.config.DebugConfig;

public class ForceQuitPipBroadcaster implements Runnable {
    public ForceQuitPipBroadcaster(RoomCreateActivity activity) {
    }

    @Override
    public void run() {
        try {
            LocalBroadcastManager.getInstance(DebugConfig.getContext()).sendBroadcast(new Intent("com.youku.phone.detail.force.quit.pip"));
        } catch (Exception e) {
            Log.e("RoomCreateActivity", "onPageCreate, sendBroadcast force.quit.pip throw exception", e);
        }

    }
}
