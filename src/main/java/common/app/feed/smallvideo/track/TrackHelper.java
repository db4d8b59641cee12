package common.app.feed.smallvideo.track;

import android.view.View;

import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.track.AdTrackReporter;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure tracking of the views of a short-video card: the view carries its spm
 * ("feed_<position>.<name>") and the exposure is reported under the name, with the extra params.
 */
public class TrackHelper {

    public void track(GenericFragment fragment, FeedItemValue item, int position, View view, String trackName, HashMap extraParams) {
        if (view == null || fragment == null || item == null) {
            return;
        }
        ShortVideoUtils.trackFeedExposure(view, position, trackName);
        @SuppressWarnings("unchecked")
        Map<String, String> extra = (Map<String, String>) extraParams;
        AdTrackReporter.trackExpose(extra, fragment, item, position, trackName);
    }
}
