package app.video.feed.pack.base.data.config;

import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Config of the feed pack ("fold the following cards under one card"): which component types take
 * part in packing. The types come from the remote config (a comma-separated list), read when the
 * instance is first made.
 */
public class FeedPackConfig {
    public static final String NAMESPACE = "social_feed_pack";
    public static final String KEY_TYPES = "feedPackTypes";

    /** Component types that can be packed. */
    public static final Set<Integer> feedPackTypes = new HashSet<>();

    private static FeedPackConfig instance;

    public static synchronized FeedPackConfig getInstance() {
        if (instance == null) {
            instance = new FeedPackConfig();
            instance.load();
        }
        return instance;
    }

    private void load() {
        String types = RemoteConfig.getConfig(NAMESPACE, KEY_TYPES, "");
        if (TextUtils.isEmpty(types)) {
            return;
        }
        for (String type : types.split(",")) {
            try {
                feedPackTypes.add(Integer.parseInt(type.trim()));
            } catch (NumberFormatException ignored) {
                // not a component type
            }
        }
    }

    public boolean isPackType(int type) {
        return feedPackTypes.contains(type);
    }
}
