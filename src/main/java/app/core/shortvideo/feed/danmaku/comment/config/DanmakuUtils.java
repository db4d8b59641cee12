package app.core.shortvideo.feed.danmaku.comment.config;

import app.core.middleware.service.feature.FeatureSwitch;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Comment danmaku of short videos: the item's hot comments fly over the video. The more panel
 * offers the on/off switch only while the feature is on and the item has comments to show.
 */
public class DanmakuUtils {

    /** The remote switch of the feature (feature_switch "svf_comment_danmaku", on unless "0"). */
    public static boolean isEnabled() {
        return !"0".equals(FeatureSwitch.getString("svf_comment_danmaku", "1"));
    }

    /** The item carries hot comments to be shown as danmaku. */
    public static boolean canShow(FeedItemValue item) {
        return item != null && item.hotComments != null && item.hotComments.display
                && item.hotComments.comments != null && !item.hotComments.comments.isEmpty();
    }
}
