/*
 * Keeps the last merge time in a static field and also writes it to default shared preferences
 * when an application context is available.
 */
package app.boot.merge;

import android.content.Context;
import android.preference.PreferenceManager;

import app.core.context.holder.AppContextHolder;

public class MergeTimeStore {

    /**
     * -1 until set; this class never reads the stored preference back.
     */
    public static long lastMergeTime = -1;

    public static void setLastMergeTime(long time) {
        lastMergeTime = time;
        Context context = AppContextHolder.context;
        // Without a context only the in-memory value changes; apply() writes asynchronously.
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_merge_time", lastMergeTime).apply();
        }
    }
}
