package app.platform.feed.smallvideo.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Small-video switches read once from the remote configuration ("smallvideo_config").
 */
public class SmallVideoGlobalConfig {

    public static final SmallVideoGlobalConfig instance = new SmallVideoGlobalConfig();
    public static final SmallVideoGlobalConfig INSTANCE = instance;
    public static final SmallVideoGlobalConfig config = instance;

    /** Whether the bottom comment entry follows the player's comment state ("1" turns it on). */
    public final boolean commentEntryEnabled =
            "1".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", "commentEntryEnabled", "0"));

    public final boolean seriesPanelEnabled = isOn("seriesPanelEnabled", "1");
    public final boolean seriesEnabled = isOn("seriesEnabled", "1");
    public final boolean pageSelectEnabled = isOn("pageSelectEnabled", "1");
    public final boolean pausePlayWhenOut = isOn("pausePlayWhenOut", "1");
    /** Pausing a card scrolled out of sight also releases its player ("pauseReleaseEnabled", off by default). */
    public final boolean pauseReleaseEnabled = isOn("pauseReleaseEnabled", "0");

    public boolean isPausePlayWhenOut() {
        return pausePlayWhenOut;
    }
    /** Pages show professional (PGC) content in their own mode. */
    public final boolean pgcMode = isOn("pgcMode", "0");

    /** The small-video page that came to the front last; kept weakly. */
    public java.lang.ref.WeakReference<androidx.fragment.app.Fragment> currentPage;

    /** Records page as the small-video page now in front (on its creation and each resume). */
    public void register(androidx.fragment.app.Fragment page) {
        currentPage = new java.lang.ref.WeakReference<>(page);
    }

    private static boolean isOn(String key, String defaultValue) {
        return "1".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", key, defaultValue));
    }
}
