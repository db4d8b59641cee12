package app.feature.autoplay.config;

import android.os.Bundle;

/**
 * The autoplay options a feed page sends (the "kubus://feed/update_config" bundle): whether the
 * top card of the feed plays by itself ("topPlay", on by default).
 */
public class AutoPlayConfig {
    public final Bundle options = new Bundle();

    /** Merges the page's options into these; later values win. */
    public void updateFromBundle(Bundle bundle) {
        if (bundle != null) {
            options.putAll(bundle);
        }
    }

    /** Whether the top card plays by itself: the "topPlay" option as a boolean or "1"/"true". */
    public boolean isTopPlayEnabled() {
        Object value = options.get("topPlay");
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = String.valueOf(value);
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
