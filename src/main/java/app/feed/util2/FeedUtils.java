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

    /** The vid of the item at position of the component (reported as "video_" + id); null without one. */
    public static String getItemId(app.core.arch.model.ModuleComponent moduleComponent, int position) {
        return getVidAt(moduleComponent, position);
    }

    /** The feed value of the item at position of the component; null without one. */
    public static com.youku.arch.v2.pom.feed.FeedItemValue getItemValue(app.core.arch.model.ModuleComponent moduleComponent, int position) {
        return getFeedItemAt(moduleComponent, position);
    }

    /** The page name of the item's tracking report, or null. */
    public static String getPageName(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        return app.stats.feed.AdStatsReporter.pageName(value);
    }
}
