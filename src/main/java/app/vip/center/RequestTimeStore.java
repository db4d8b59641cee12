/*
 * Reads timestamps kept per section and key in the shared config store. On the first read it
 * stores the given default, so later reads return that value. It also exposes an overseas flag
 * from login config. A single instance is shared through the holder class.
 */
package app.vip.center;

import android.content.SharedPreferences;

import app.common.helpers.MiscUtils;
import app.core.base.api.util.ToastUtil2;
import app.base.api.config.LoginHelper;
import app.login.storage.prefs.local.ConfigManager2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class RequestTimeStore {

    public final ConfigManager2 store;

    public DateFormat dateFormat;

    private RequestTimeStore() {
        dateFormat = SimpleDateFormat.getDateInstance();
        store = ConfigManager2.getInstance();
    }

    public long getRequestTime(String section, String key, long defVal) {
        // Keys are namespaced; for example, section "home" and key "list" become
        // "request_id_home_list".
        key = MiscUtils.concat("request_id_", section, "_", key);
        SharedPreferences preferences = store.preferences;
        boolean contains;
        if (preferences != null) {
            contains = preferences.contains(key);
            ToastUtil2.checkDebug();
        } else {
            contains = false;
        }
        // If the store has no preferences, the key counts as absent, so the default is written and
        // returned.
        if (contains) {
            // The 0 is used only if the stored entry cannot be read; a present key returns its
            // saved value.
            return store.getLong(key, 0);
        }
        store.putLong(key, defVal);
        return defVal;
    }

    public boolean isOverseas() {
        return LoginHelper.getBoolean("isOverseas", false);
    }

    public static class SingletonHolder {
        public static RequestTimeStore instance = new RequestTimeStore();
    }

}
