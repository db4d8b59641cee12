package app.login.uc.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Tells the user-center page (local broadcast ACTION_HEIGHT_CHANGED) that its header's height changed. */
public class HeaderNotifier {
    public static final String ACTION_HEIGHT_CHANGED = "com.youku.usercenter.action.HEADER_HEIGHT_CHANGED";

    public static void notifyHeightChanged(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(ACTION_HEIGHT_CHANGED));
        }
    }
}
