/*
 * A navigation hook that turns URIs beginning with "evnelor" into a local POP broadcast and
 * returns true for every other URI.
 */
package app.evnelor.impl.nav;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.android.nav.Nav;

public class EvneLorNavHook implements Nav.d_2 {
    @Override
    public boolean hook(Context context, Intent intent) {
        try {
            String dataString = intent.getDataString();
            // A missing data string throws here and is caught below, which also returns true.
            if (!dataString.startsWith("evnelor")) {
                return true;
            }
            Intent intent2 = new Intent("com.alibaba.evnelor.EvneLor.action.POP");
            // Both extras carry the whole URI string unchanged.
            intent2.putExtra("event", dataString);
            intent2.putExtra("param", dataString);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            return false;
        } catch (Throwable th) {
            Log.e("YoukuEvneLor", "EvneLorHooker.hook.error");
            return true;
        }
    }
}
