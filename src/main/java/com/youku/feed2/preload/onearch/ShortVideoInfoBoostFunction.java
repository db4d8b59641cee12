package com.youku.feed2.preload.onearch;

import android.text.TextUtils;

import app.core.player.settings.clarity.PlayerSettings;
import app.feed.player.util.FeedPlayerUtils;

/**
 * Lets a feed hand its items to the short-video player page, so that the page can start at once
 * with what the feed already has ("boost"), and tells feed requests which clarity to ask for.
 */
public class ShortVideoInfoBoostFunction {
    private static final String SHORT_VIDEO_PAGE = "youku://ykshortvideo";

    /** The clarity feed requests ask for: the user's setting over the clarity base. */
    public static int getClarity() {
        int clarityBase = PlayerSettings.getClarityBase();
        synchronized (FeedPlayerUtils.class) {
            return PlayerSettings.getClarityValue(clarityBase);
        }
    }

    public static int p() {
        return getClarity();
    }

    /** Only links into the short-video player page can take the feed's items along. */
    public static boolean canBoost(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(SHORT_VIDEO_PAGE);
    }
}
