package app.main.feed.play.view;

import core.modules.configkit.remote.store.entry.ConfigStore;

/**
 * The remote switches of the short-video play view, read from the "ykshortvideo" namespace.
 */
public class FeedRemoteConfig {
    public static final FeedRemoteConfig instance = new FeedRemoteConfig();

    public final ConfigStore configStore = new ConfigStore("ykshortvideo", "enableDownSamplePlayViewBackground");

    /** Whether play-view backgrounds are decoded down-sampled; null until first read. */
    public Boolean enableDownSample;
}
