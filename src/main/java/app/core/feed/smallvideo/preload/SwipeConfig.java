package app.core.feed.smallvideo.preload;

import video.config.TransitionConfig;

/**
 * Remote config of the small-video feed's swipe handling (for example userSwipeTime, the time
 * under which leaving a card counts as swiping past it).
 */
public class SwipeConfig extends TransitionConfig {

    private SwipeConfig(String groupName) {
        super(groupName);
    }

    public static final class Holder {
        public static final SwipeConfig INSTANCE = new SwipeConfig("smallvideo_swipe_config");
    }
}
