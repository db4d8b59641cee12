package app.core.video.feed.support;

import video.config.TransitionConfig;

/**
 * Remote switches of the feed's series entrance ("svf_series_config").
 */
public class RemoteConfigHolder extends TransitionConfig {
    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder("svf_series_config");

    private RemoteConfigHolder(String groupName) {
        super(groupName);
    }

    /** The series page opened from a card starts where the card's video is ("seriesStartPoint", on by default). */
    public boolean isEnabled() {
        return getBoolean(getNamespace(), "seriesStartPoint", "1");
    }
}
