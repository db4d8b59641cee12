package app.main.detail.page.holder;

import app.detail.activity.ActivityData2;

/**
 * A detail page's data holder that also reaches the page itself: its state, calls, presenters and
 * fragment.
 */
public interface ActivityDataHolder extends app.core.detail.page.data.ActivityDataHolder {

    ActivityData2 getActivityData();

    /** The session of the page's data, sent with the page's next requests. */
    String getSession();

    /** The page's select tabs as their JSON array text; null without any. */
    String getTabsJson();

    /** The comment count the page data gives the video; 0 without one. */
    long getCommentCount();

    /** The video is downloaded in this language (any language for an empty one). */
    boolean isLocalVideo(String videoId, String langCode);

    /** Comments are open on the page's video. */
    boolean isActive();

    /** The user follows the page's show. */
    boolean isFocused();

    /** How the page's video may be downloaded (normal, VIP only, disabled); null before the data. */
    com.youku.newdetail.vo.VideoCacheConfig getCacheConfig();

    /** The shown video's id and show id. */
    String getVid();

    String getShowId();

    /** The video the page plays now (the shown video). */
    default String getPlayingVideoId() {
        return getVid();
    }

    /** What the page data allows for the shown video, and whether its show is followed. */
    boolean isAllowDownload();

    boolean isAllowComment();

    boolean isAllowShare();

    /** Same as {@link #isAllowShare()}: the page's video may be shared. */
    default boolean isShareEnabled() {
        return isAllowShare();
    }

    boolean isFollowed();

    /** Whether the page plays in the PUGV (creators' videos) mode. */
    default boolean isPugvMode() {
        return detail.util.DetailUtil.isPugv(getActivityData());
    }

    /** Adds a listener told of the page data's progress and readiness. */
    void addListener(DataListener listener);

    /** Told as the page's data loads: its progress, and when a part is ready (1: the cache config). */
    interface DataListener {
        void onProgress(long progress);

        void onDataReady(int type);
    }

    /** The offline copy of the video, null when it has none. */
    default com.youku.service.download.DownloadInfo findDownloadInfo(String videoId) {
        return com.youku.service.download.DownloadManager.getInstance().getDownloadInfo(videoId);
    }
}
