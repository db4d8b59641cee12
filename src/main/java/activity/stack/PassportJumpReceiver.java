/*
 * On any broadcast, opens the stored pendingUri through a Nav built on the receiving context, then
 * clears it so the URI is opened only once.
 */
package activity.stack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.core.debug.DebugFlags;

import com.taobao.android.nav.Nav;

public class PassportJumpReceiver extends BroadcastReceiver {
    public static PassportJumpReceiver instance;
    public Uri pendingUri;
    public boolean enabled;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The log line is built before the null check, so it reads "null" when nothing is pending.
        String log = "PassportJumpReceiver onReceive "+ pendingUri;
        int level = DebugFlags.level;
        if(DebugFlags.DEBUG_LOG) {
            Log.e("VideoApp", log == null ? "" : log);
        }

        if(pendingUri!=null){
            Nav nav = new Nav(context);
            nav.l = true;
            nav.i(pendingUri);
            pendingUri=null;
        }
    }
}
