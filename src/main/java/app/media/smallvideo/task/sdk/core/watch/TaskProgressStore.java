package app.media.smallvideo.task.sdk.core.watch;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * Per-user, per-day record of a watch-video task kept on the device: the state (rounds finished
 * today) and the watched seconds the server reported.
 */
public class TaskProgressStore {
    public final String name;

    public TaskProgressStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String key(String kind, String userId) {
        return kind + "_" + userId + "_" + System.currentTimeMillis() / 86400000L;
    }

    public void updateState(String userId, int state) {
        prefs().edit().putInt(key("state", userId), state).apply();
    }

    /** Today's state of the user, 0 when none was stored. */
    public int readState(String userId) {
        return prefs().getInt(key("state", userId), 0);
    }

    public void recordProgress(String userId, int seconds) {
        prefs().edit().putInt(key("progress", userId), seconds).apply();
    }
}
