/*
 * Turns two broadcasts into key reports. A system-dialog close whose reason is "homekey" becomes a
 * "home" report, and the app's exit event becomes a "back" report. Each sets PushRequest.reportKey
 * and then calls PushRequest.reportState(8), which reads that key while building its parameters.
 * The constructor only builds the receiver and the filter, so onReceive runs only once the
 * receiver is registered with that filter.
 */
package app.push.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.youku.phone.StartYoukuService;

import java.util.Objects;

public class HomeKeyMonitor {
    public Context context;
    public IntentFilter filter;
    public HomeKeyCallback callback;
    public HomeKeyReceiver receiver;

    public interface HomeKeyCallback {
    }

    public HomeKeyMonitor(Context context) {
        this.context = context;
        this.receiver = new HomeKeyReceiver();
        try {
            this.filter = new IntentFilter();
            this.filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            this.filter.addAction("com.youku.android.homepagemgr.EXIT_EVENT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        public HomeKeyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                // The home report also needs a non-null callback, while the exit event below
                // reports without one.
                if (reason != null && HomeKeyMonitor.this.callback != null && reason.equals("homekey")) {
                    // reportKey has to be set before reportState, because buildParams copies it
                    // into the "key" field at that moment.
                    PushRequest.reportKey = "home";
                    Objects.requireNonNull((StartYoukuService) HomeKeyMonitor.this.callback);
                    PushRequest.reportState(8);
                }
            } else if (action.equals("com.youku.android.homepagemgr.EXIT_EVENT")) {
                PushRequest.reportKey = "back";
                PushRequest.reportState(8);
            }
        }
    }
}
