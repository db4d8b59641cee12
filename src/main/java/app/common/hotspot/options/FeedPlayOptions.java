package app.common.hotspot.options;

import android.os.Bundle;

/**
 * How a feed page plays its cards, set by the page through options (a Bundle): list play (the
 * most visible card auto-plays), top play (the top card plays), a dampened list, and whether the
 * player stops when its card leaves the window. Unset options are off, except stop-on-detach.
 */
public class FeedPlayOptions {
    public final Bundle options = new Bundle();
    /** The same options, under the name the full-screen panel reads them by. */
    public final Bundle params = options;

    /** Merges the given options into these; later values win. */
    public void putOptions(Bundle bundle) {
        if (bundle != null) {
            options.putAll(bundle);
        }
    }

    public boolean isListPlay() {
        return options.getBoolean("FEED_OPTION_LIST_PLAY", false);
    }

    public boolean isTopPlay() {
        return options.getBoolean("FEED_OPTION_TOP_PLAY", false);
    }

    public boolean isDampenList() {
        return options.getBoolean("FEED_OPTION_DAMPEN_LIST", false);
    }

    public boolean isStopOnDetach() {
        return options.getBoolean("FEED_OPTION_STOP_ON_DETACH", true);
    }
}
