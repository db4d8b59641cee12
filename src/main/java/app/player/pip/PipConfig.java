/*
 * Reads the "smallvideo_pip_config" remote config through TransitionConfig and answers whether a
 * value is switched on or off for a key. It uses pipe-delimited lists stored under "enable"+key
 * and "disable"+key. The single instance is created the first time ConfigHolder is touched.
 */
package app.player.pip;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import video.config.TransitionConfig;

import java.util.Locale;

public class PipConfig extends TransitionConfig {
    private PipConfig(String configName) {
        super(configName);
    }

    @Override
    public Context getContext() {
        return AppContextHolder.context;
    }

    public final boolean isDisabled(String key, String value) {
        // An empty key or value never counts as disabled.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        String disableKey = "disable" + key;
        String disableConfig = getConfig(disableKey);
        if (!TextUtils.isEmpty(disableConfig)) {
            disableConfig = disableConfig.toLowerCase(Locale.US);
            value = value.toLowerCase(Locale.US);
            // Matching is case-insensitive and needs pipes on both sides. Example: "disableBrand"
            // = "|foo|bar|" makes value "Bar" match "|bar|", but a list written "foo|bar" would
            // not match "foo".
            return disableConfig.contains(MiscUtils.newBuilder("|").append(value).append("|").toString());
        }
        return false;
    }

    /**
     * A missing or empty enable list means false, whatever the disable list says.
     */
    public final boolean isEnabled(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        String enableKey = "enable" + key;
        String enableConfig = getConfig(enableKey);
        if (!TextUtils.isEmpty(enableConfig)) {
            // The wildcard must be exactly "*" before any lowercasing. It enables every value
            // except those in the matching disable list.
            if ("*".equals(enableConfig)) {
                return !isDisabled(key, value);
            }
            enableConfig = enableConfig.toLowerCase(Locale.US);
            value = value.toLowerCase(Locale.US);
            return enableConfig.contains(MiscUtils.newBuilder("|").append(value).append("|").toString());
        }

        return false;
    }

    //Singleton
    public static final class ConfigHolder {
        /**
         * The JVM initializes this holder class only on first access, which makes the single
         * instance lazy without explicit locking.
         */
        public static final PipConfig INSTANCE = new PipConfig("smallvideo_pip_config");
    }

}
