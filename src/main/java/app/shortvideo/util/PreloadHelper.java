package app.shortvideo.util;

import androidx.fragment.app.Fragment;

/**
 * Names the preload group of a small-video page, so the page's preloads can be cancelled together.
 */
public class PreloadHelper {
    /** How many cards ahead of (or behind) the playing one updateWindow preloads. */
    private static final int WINDOW = 2;

    /** The page whose cards are preloaded. */
    public com.youku.arch.v2.page.GenericFragment fragment;
    /** The vid last prepared on the player ahead of its turn. */
    public String cachedKey;
    /** The reused task that moves the preload window; made on first use. */
    public WindowTask windowTask;

    public boolean isNotEmpty(java.util.List items) {
        return items != null && !items.isEmpty();
    }

    /** The feed data of the card at index, or null when it is out of range or has none. */
    public com.youku.arch.v2.pom.feed.FeedItemValue getFeedItem(java.util.List items, int index) {
        if (items == null || index < 0 || index >= items.size() || !(items.get(index) instanceof app.core.arch.item.ComponentItem)) {
            return null;
        }
        return app.main.feed.common.util.FeedUtils.getFeedValue((app.core.arch.item.ComponentItem) items.get(index));
    }

    /** What to preload for a card distance cards away from the playing one, in this page's group. */
    public com.youku.android.smallvideo.base.BaseShortVideoInfo toVideoInfo(com.youku.arch.v2.pom.feed.FeedItemValue item, int distance) {
        com.youku.android.smallvideo.base.BaseShortVideoInfo info = buildVideoInfo(item, fragment);
        if (info != null) {
            info.setVisiableDistance(distance);
        }
        return info;
    }

    /**
     * What to preload for a card: its vid and its stream (cdn url, duration, type, logo, size,
     * clarity, domains) in fragment's preload group; null when the card has no stream.
     */
    public static com.youku.android.smallvideo.base.BaseShortVideoInfo buildVideoInfo(com.youku.arch.v2.pom.feed.FeedItemValue item, Fragment fragment) {
        if (item == null) {
            return null;
        }
        com.youku.arch.v2.pom.feed.property.UpsStreamDTO stream = app.main.feed.common.util.FeedUtils.getUpsStream(item);
        if (stream == null || android.text.TextUtils.isEmpty(stream.cdnUrl)) {
            return null;
        }
        return app.preload.PreloadManager.getInstance().buildVideoInfo(app.main.feed.common.util.FeedUtils.getVid(item),
                stream.cdnUrl, stream.milliSeconds, stream.streamType, stream.logo, false, stream.size,
                Integer.MAX_VALUE, stream.mp4Domain, stream.clarity, getPreloadKey(fragment));
    }

    /**
     * Preloads the cards after position (before it when slideDown is false), the nearest first.
     */
    public void updateWindow(java.util.List items, boolean slideDown, Integer position) {
        if (!isNotEmpty(items) || position == null) {
            return;
        }
        for (int distance = 1; distance <= WINDOW; distance++) {
            int index = slideDown ? position + distance : position - distance;
            com.youku.android.smallvideo.base.BaseShortVideoInfo info = toVideoInfo(getFeedItem(items, index), distance);
            if (info != null) {
                app.preload.PreloadManager.getInstance().preloadVideo(info);
            }
        }
    }

    /** Moves the preload window to position on the main thread, once the scroll has settled. */
    public class WindowTask extends video.task.ScheduledTask {
        public java.util.List items;
        public boolean slideDown;
        public int position;

        @Override
        public int getDelay() {
            return 0;
        }

        @Override
        public String getName() {
            return "SMALL_VIDEO_PRELOAD_WINDOW";
        }

        /** Schedules the update with the fields as set. */
        public void commit() {
            schedule();
        }

        @Override
        public void run() {
            super.run();
            updateWindow(items, slideDown, position);
        }
    }

    /** The preload group key of fragment's page: one per page instance. */
    public static String getPreloadKey(Fragment fragment) {
        return "smallvideo_page_" + System.identityHashCode(fragment);
    }
}
