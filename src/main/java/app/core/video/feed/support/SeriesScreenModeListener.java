package app.core.video.feed.support;

import com.youku.android.smallvideo.support.SeriesVideoPanelDelegate;

import app.shortvideo.util.PlayerScreenManager;
import pay.util.PayUtils;

/**
 * Follows the drawer that holds the series panel: once it rests closed, the page is marked as no
 * longer having the panel open.
 */
public class SeriesScreenModeListener implements PlayerScreenManager.ScreenModeListener {
    public final SeriesVideoPanelDelegate delegate;

    public SeriesScreenModeListener(SeriesVideoPanelDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDrawerStateChanged(boolean isOpen) {
        if (!isOpen && delegate.fragment != null) {
            PayUtils.putFragmentString(delegate.fragment, "openSeriesVideoPanel", "0");
        }
    }
}
