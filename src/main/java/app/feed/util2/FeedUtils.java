package app.feed.util2;

/**
 * The feed helpers callers in app.feed use under this name: the same static helpers as
 * app.main.feed.common.util.FeedUtils, reached through this subclass.
 */
public class FeedUtils extends app.main.feed.common.util.FeedUtils {

    /** A vertical video: the item's stream is taller than wide. */
    public static boolean isVerticalVideo(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        com.youku.arch.v2.pom.feed.property.UpsStreamDTO upsStream = getUpsStream(value);
        return upsStream != null && upsStream.width > 0 && upsStream.height > upsStream.width;
    }

    /**
     * The item's card keeps its landscape (orientation) views hidden: a vertical video has no
     * landscape to switch to.
     */
    public static boolean hidesOrientationViews(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        return isVerticalVideo(value);
    }
}
