package app.vip.guide;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.detail.activity.ActivityData2;
import youku.player.util.PlayerUtils;

/** The VIP guide strip of the detail page: its log and the running of its click action. */
public final class ZalvaVoUtils {
    private static final String TAG = "ZalvaVo";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ZalvaVoUtils() {
    }

    public static void logZalvaVo(String msg) {
        Log.d(TAG, msg);
    }

    /** Runs the action on the page after delayMillis (at once when not positive); null does nothing. */
    public static void dispatchAction(final ActionBean action, final ActivityData2 activityData, long delayMillis) {
        if (action == null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                PlayerUtils.handleAction(action, activityData);
            }
        };
        if (delayMillis > 0) {
            MAIN.postDelayed(run, delayMillis);
        } else {
            MAIN.post(run);
        }
    }
}
