package app.main.feed.smallvideo.widget;

import com.youku.android.smallvideo.base.LoadEvent;

/**
 * Hears every image load event of a small-video cover view (success, failure, timeout).
 */
public interface QualityAdapter {

    void onLoadEvent(LoadEvent event);
}
