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

    /** The id a praise of the item names: its video's vid; null without one. */
    public static String getItemId(app.core.arch.item.ComponentItem componentItem) {
        return getVid(componentItem);
    }

    /**
     * Likes (isPraise) or unlikes the item of the request; the listener's toggleLike runs once
     * the server agreed, release when it did not.
     */
    public static void requestPraise(app.main.onefeed.request.PraiseRequest request, java.util.Map<String, String> extParams,
                                     boolean isPraise, final app.feedback.FeedbackResultListener listener) {
        sendPraiseRequest(request, extParams, isPraise, new app.main.onefeed.request.FeedbackResultListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.toggleLike();
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.release();
                }
            }
        });
    }

    /** The vid of the item's video, null without one. */
    public static String getVideoId(app.core.arch.item.ComponentItem componentItem) {
        return getVid(componentItem);
    }

    /** Preload of the ad video a card's bid carries (by ad id), queued under fragmentKey; null without one. */
    public static app.feed.preload.PreloadRequest createBidPreloadRequest(com.youku.arch.v2.pom.feed.FeedItemValue value, String fragmentKey) {
        if (value == null || value.bid == null || value.bid.mNative == null
                || android.text.TextUtils.isEmpty(value.bid.mNative.video_play_url)) {
            return null;
        }
        String id = !android.text.TextUtils.isEmpty(value.bid.adid) ? value.bid.adid : value.bid.mNative.video_play_url;
        return new app.feed.preload.PreloadRequest(id, null, value.bid.mNative.video_play_url, fragmentKey, true);
    }

    /** Preload of the card's video (with the stream its data carries), queued under fragmentKey; null without a vid. */
    public static app.feed.preload.PreloadRequest createVideoPreloadRequest(com.youku.arch.v2.pom.feed.FeedItemValue value, String fragmentKey) {
        String vid = getVid(value);
        if (android.text.TextUtils.isEmpty(vid)) {
            return null;
        }
        return new app.feed.preload.PreloadRequest(vid, app.common.item.helper.FeedItemHelper.getMaterialTiming(value), null, fragmentKey, false);
    }

    /** The vid of the item at position of the component (getVidAt); null without one. */
    public static String getComponentValue(app.core.arch.model.ModuleComponent moduleComponent, int position) {
        return getVidAt(moduleComponent, position);
    }

    /**
     * The card's video may go on in a small (tiny) window: a video with a vid, not a live and not
     * an ad.
     */
    public static boolean supportsPip(app.core.arch.item.ComponentItem item) {
        com.youku.arch.v2.pom.feed.FeedItemValue value = getFeedValue(item);
        return value != null && !hasLive(value) && !hasAd(value) && !android.text.TextUtils.isEmpty(getItemVidValue(item));
    }
}
