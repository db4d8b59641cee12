package app.modules.push.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Follows the pop layers (app-local broadcasts): whether a pop-layer group is on screen
 * ("...POP.GROUP.VISIBLE.STATUS", extra "isHide") and the last real-time load event asked of
 * them ("com.youku.evnelor.action.real.load", extras "event_name", "event_params").
 */
public class EvneLorReceiver extends BroadcastReceiver {
    private static final String TAG = "EvneLorReceiver";

    /** Whether a pop-layer group is on screen. */
    public static volatile boolean popLayerVisible;

    /** The name of the last real-time load event (e.g. "pushOnPermission"), null before one. */
    public static volatile String lastEventName;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if ("com.youku.android.evnelor.POP.GROUP.VISIBLE.STATUS".equals(intent.getAction())) {
            popLayerVisible = !intent.getBooleanExtra("isHide", false);
        } else if ("com.youku.evnelor.action.real.load".equals(intent.getAction())) {
            lastEventName = intent.getStringExtra("event_name");
            Log.d(TAG, "real load " + lastEventName + " " + intent.getStringExtra("event_params"));
        }
    }
}
