package app.base.ui.common.feed.ad;

/**
 * What an ad card shows of its ad: texts, images, the video and whether it is a picture ad, and
 * where its DOM work runs.
 */
public interface AdItemHost {
    String getAvatarUrl();

    String getDesc();

    String getDuration();

    String getImageUrl();

    String getSource();

    String getTitle();

    String getVideoUrl();

    boolean isPicAd();

    DomThreadExecutor getDomExecutor();
}
