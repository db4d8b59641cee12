package base.platform.biz.smallvideo.helper;

import app.shortvideo.util.PlayerScreenManager;

import com.youku.android.smallvideo.support.RightDrawerDelegate;

/**
 * Follows the right drawer of the small-video page for its delegate: the drawer resting open means
 * its panel is shown, resting closed means it is not.
 */
public class PageSelectAdapter implements PlayerScreenManager.PageSelectListener {
    public final RightDrawerDelegate delegate;

    public PageSelectAdapter(RightDrawerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDrawerStateChanged(boolean isOpen) {
        delegate.isSeriesShown = isOpen;
    }
}
