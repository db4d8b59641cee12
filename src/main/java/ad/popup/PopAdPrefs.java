/*
 * Reads pop-up ad counters from the private "pop_data" shared preferences and keeps each in a
 * static field after the first nonzero read. A cached zero means "not loaded", so a stored zero is
 * read again on every call. Nothing here refreshes a nonzero cached value, so removePrefKey clears
 * the stored key but not the cache.
 */
package ad.popup;

import android.content.SharedPreferences;

import app.context.AppContext;

public class PopAdPrefs {
    public static volatile long cachedFirstShowTime;
    public static volatile int cachedDayShowCount;
    public static volatile int cachedStatus;
    public static volatile boolean cachedFlag;

    public static long getFirstShowTime() {
        if (cachedFirstShowTime != 0L) {
            return cachedFirstShowTime;
        } else {
            try {
                // Makes sure AppContext.application is set before use; on any failure the
                // exception is printed and the cached value, possibly 0, is returned.
                AppContext.initApplication();
                SharedPreferences sharedPref = AppContext.application.getSharedPreferences
                        ("pop_data", 0);
                cachedFirstShowTime = sharedPref.getLong("keyPopFirstShowTime", 0L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return cachedFirstShowTime;
        }
    }

    public static int getDayShowCount() {
        if (cachedDayShowCount != 0) {
            return cachedDayShowCount;
        } else {
            try {
                AppContext.initApplication();
                SharedPreferences sharedPref = AppContext.application.getSharedPreferences
                        ("pop_data", 0);
                cachedDayShowCount = sharedPref.getInt("keyPopDayShowCount", 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return cachedDayShowCount;
        }
    }

    /**
     * Deletes keyName from pop_data with apply(), which writes in the background; it always
     * returns 0.
     */
    public static long removePrefKey(String keyName) {
        try {
            AppContext.initApplication();
            SharedPreferences sharedPref = AppContext.application
                    .getSharedPreferences("pop_data", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(keyName);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

}
