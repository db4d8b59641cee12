package core.modules.channel.feed.player.limit;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.debug.api.config.DebugConfig;

/**
 * Child mode viewing time limit: the limit in seconds (0 means none, stored in the "child_limit"
 * preferences), and the timer that announces when it is used up (local broadcast
 * "com.youku.action.CHILD_LIMIT_TIME_UP").
 */
public class ChildLimitManager extends HandlerHolder {

    public static final String ACTION_TIME_UP = "com.youku.action.CHILD_LIMIT_TIME_UP";
    private static ChildLimitManager instance;

    public volatile long limitSeconds;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            Context context = DebugConfig.getAppContext();
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_TIME_UP));
            }
        }
    };

    public static synchronized ChildLimitManager getInstance() {
        if (instance == null) {
            instance = new ChildLimitManager();
            Context context = DebugConfig.getAppContext();
            if (context != null) {
                instance.limitSeconds = context.getSharedPreferences("child_limit", Context.MODE_PRIVATE).getLong("limit_seconds", 0L);
            }
        }
        return instance;
    }

    public boolean isLimitEnabled() {
        return limitSeconds > 0;
    }

    /** Stores the limit; called off the main thread. */
    public void saveLimit(long seconds) {
        Context context = DebugConfig.getAppContext();
        if (context != null) {
            context.getSharedPreferences("child_limit", Context.MODE_PRIVATE).edit().putLong("limit_seconds", seconds).apply();
        }
    }

    /** Restarts the countdown for the limit; 0 stops it. Runs on the handler's thread. */
    public void restartTimer(long seconds) {
        handler.removeCallbacks(timeUp);
        if (seconds > 0) {
            handler.postDelayed(timeUp, seconds * 1000L);
        }
    }
}
