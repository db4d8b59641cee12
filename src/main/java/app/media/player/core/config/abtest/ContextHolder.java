package app.media.player.core.config.abtest;

import app.core.platform.api.config.RemoteConfig;

/** The player's A/B test state: the buckets this install is in, sent with the click hits. */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    private ContextHolder() {
    }

    /** The buckets, as the remote configuration assigns them ("youku_player_config"/"ab_test_buckets"); empty when none. */
    public String getBuckets() {
        return RemoteConfig.getConfig("youku_player_config", "ab_test_buckets", "");
    }
}
