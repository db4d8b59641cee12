package app.main.feed.common.util;

import app.config.ConfigCenter;

/**
 * Whether fake (placeholder) feed items may be played: the "enable" switch of the
 * "feed_fake_play" remote config, on by default.
 */
public class FakePlayConfig {
    public static final FakePlayConfig instance = new FakePlayConfig();

    public boolean isEnabled() {
        return "1".equals(ConfigCenter.getInstance().getConfig("feed_fake_play", "enable", "1"));
    }
}
