package app.detail.util;

import android.util.Log;

/**
 * Detail player logs: the player-state log and the pip-flow log, each under its own tag.
 */
public class ChatMsgController {
    public static final String PLAY_TAG = "DetailPlayLog";
    public static final String FLOW_TAG = "DetailPipFlow";

    public static void reportPlayLog(String msg) {
        Log.d(PLAY_TAG, String.valueOf(msg));
    }

    public static void reportFlowLog(String msg) {
        Log.d(FLOW_TAG, String.valueOf(msg));
    }
}
