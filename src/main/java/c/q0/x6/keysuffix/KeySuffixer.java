/*
 * Adds an optional suffix to keys. A single instance, created when Holder is first used, stores
 * the suffix, and withSuffix returns the key unchanged while the suffix is null or empty.
 */
package c.q0.x6.keysuffix;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.login.storage.prefs.local.ConfigManager2;

@Deprecated
public class KeySuffixer {

    public static class Holder {
        public static KeySuffixer instance = new KeySuffixer();
    }

    public final ConfigManager2 settings;

    public String suffix;


    private KeySuffixer() {
        settings = ConfigManager2.getInstance();
    }

    public final String withSuffix(String key) {
        if (TextUtils.isEmpty(suffix)) {
            return key;
        }
        // Starts a builder from the key and "_" and then appends the suffix.
        return MiscUtils.startBuilder(key, "_").append(suffix).toString();
    }
}
