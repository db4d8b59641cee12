/*
 * Ties a local player activity to app-wide navigation and to picture-in-picture quit signals.
 * Building the helper announces the player's creation with a local broadcast. It then registers a
 * receiver that finishes the activity when either force-quit-pip action arrives. Last, it adds a
 * navigation interceptor to the Nav list, and that interceptor finishes the activity before
 * navigation to certain play destinations.
 */
package app.localplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.localplayer.util.PlayerHelper;

import com.taobao.android.nav.Nav;

import java.lang.ref.WeakReference;

public class NavHelper {

    public PipQuitReceiver pipReceiver;

    public static class PipQuitReceiver extends BroadcastReceiver {
        /**
         * Held weakly so the registered receiver does not keep a destroyed activity reachable. A
         * cleared reference makes onReceive do nothing.
         */
        public final WeakReference<Activity> activityRef;

        public PipQuitReceiver(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activityRef.get() != null) {
                Activity activity = activityRef.get();
                // An activity that is already finishing is left alone, so repeated quit broadcasts
                // call finish at most once.
                if (!activity.isFinishing()) {
                    activity.finish();
                    PlayerHelper.logLocalPlayerError("--[play]--", "----[YkNavHelper jump onReceive pip Quit finish]----");
                    return;
                }
            }
        }
    }

    public Nav.e_2 navInterceptor;

    public NavHelper(Activity activity) {
        navInterceptor = new Nav.e_2() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                String scheme = intent.getData().getScheme();
                String host = intent.getData().getHost();
                MiscUtils.newBuilder("beforeNavTo: scheme=", scheme, " host=", host, " Uri=").append(intent.getData()).toString();
                // Three destination patterns finish the activity: the video_play host under the
                // ykshortvideo scheme, an https URI whose host passes the host check, and any URI
                // whose host is honorplay, whatever its scheme.
                boolean isAction = "ykshortvideo".equals(scheme) && "video_play".equals(host);
                boolean hh5 = "".equals(host) && "https".equals(scheme);
                boolean hm = "honorplay".equals(host);
                if (isAction || hh5 || hm) {
                    activity.finish();
                    PlayerHelper.logLocalPlayerError("--[play]--", "----[YkNavHelper jump playPage finish]----");
                }
                // Returns true in every case, whether or not the activity was finished.
                return true;
            }
        };
        Intent intent = new Intent("com.youku.phone.localplayer.create");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        if (this.pipReceiver == null) {
            this.pipReceiver = new PipQuitReceiver(activity);
        }
        // The detail page's and the local player's force-quit actions both reach the same
        // receiver.
        IntentFilter filter = MiscUtils.newIntentFilter("com.youku.phone.detail.force.quit.pip", "com.youku.phone.localplayer.force.quit.pip");
        try {
            // Registered on the application context's manager. A failure here is swallowed, and
            // the interceptor is still added.
            LocalBroadcastManager localBcManager = LocalBroadcastManager.getInstance(DebugConfig.getAppContext());
            localBcManager.registerReceiver(this.pipReceiver, filter);
        } catch (Throwable e) {
        }
        // Nav.a is static, and the interceptor captures the activity directly, unlike the
        // receiver, which holds only a weak reference.
        Nav.a.add(this.navInterceptor);
    }
}
