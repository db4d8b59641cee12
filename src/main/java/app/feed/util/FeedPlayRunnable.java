/*
 * Runnable that asks the shared FeedPreloader to preload playback for one feed item: it builds a
 * PlayInfo2 from the item and its source id, marks it for auto play and preload only, and then
 * hands it to the preloader.
 */
package app.feed.util;

import app.feed.util2.FeedUtils;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import preload2.FeedPreloader;
import preload2.PlayInfo2;

public final class FeedPlayRunnable implements Runnable {
    public final String sourceId;
    public final FeedItemValue feedValue;

    public FeedPlayRunnable(FeedItemValue feedValue, String sourceId) {
        this.feedValue = feedValue;
        this.sourceId = sourceId;
    }

    @Override
    public void run() {
        PlayInfo2 playInfo = FeedUtils.buildPlayInfo(feedValue, sourceId);
        playInfo.autoPlay = true;
        playInfo.preloadOnly = true;
        FeedPreloader preloader = FeedPreloader.Holder.instance;
        preloader.doPreload(playInfo, false);
    }
}
