package app.core.util.device;

import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;

/**
 * Device helpers of the local-player entry: which storage permissions apply, and the in-app
 * notices sent when the user leaves the entry with back.
 */
public class NetworkUtils {
    public static final String ACTION_LOCAL_PLAYER_BACK = "com.youku.localplayer.action.BACK";
    public static final String ACTION_LOCAL_PLAYER_EXIT = "com.youku.localplayer.action.EXIT";

    /** From Android 13 (API 33) media files are read with the per-media permissions. */
    public static boolean useMediaPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Tells the app (by in-app broadcast) that the user went back from the local-player entry. */
    public static void notifyBack() {
        send(ACTION_LOCAL_PLAYER_BACK);
    }

    /** Tells the app (by in-app broadcast) that the local-player entry is closing. */
    public static void notifyExit() {
        send(ACTION_LOCAL_PLAYER_EXIT);
    }

    private static void send(String action) {
        if (AppContext.getAppContext() != null) {
            LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(new Intent(action));
        }
    }
}
