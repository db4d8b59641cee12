package app.core.feature.shortvideo.info;

/**
 * The label (topic bar) state of one small-video feed page. The feed presenter keeps one, created
 * on first request by a video card's presenter, so every card of the page shares it.
 */
public class LabelInfo {

    /**
     * The label view of a card was shown: it carries its spm ("feed_<position>.<name>") and the
     * exposure is reported under the name.
     */
    public void bind(com.youku.arch.v2.page.GenericFragment fragment, com.youku.arch.v2.pom.feed.FeedItemValue item,
                     int position, android.view.View view, String name) {
        if (view == null || fragment == null || item == null) {
            return;
        }
        app.shortvideo.util.ShortVideoUtils.trackFeedExposure(view, position, name);
        app.smallvideo.track.AdTrackReporter.trackExpose(null, fragment, item, position, name);
    }
}
