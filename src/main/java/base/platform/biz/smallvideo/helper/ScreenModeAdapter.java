package base.platform.biz.smallvideo.helper;

import app.feed.util2.SmallVideoUtils;
import app.shortvideo.util.PlayerScreenManager;
import pay.util.PayUtils;

import com.youku.android.smallvideo.support.RightDrawerDelegate;

/**
 * Keeps the right drawer usable for its delegate: when the drawer comes to rest closed and the
 * delegate is enabled, the drawer is enabled again, unless the page's close action was clicked.
 */
public class ScreenModeAdapter implements PlayerScreenManager.ScreenModeListener {
    public final RightDrawerDelegate delegate;

    public ScreenModeAdapter(RightDrawerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDrawerStateChanged(boolean isOpen) {
        if (isOpen || !delegate.isEnabled || delegate.pageContext == null || delegate.fragment == null) {
            return;
        }
        if (!SmallVideoUtils.isClickClosePage(delegate.fragment)) {
            PayUtils.setDrawerEnabled(delegate.pageContext.getEventBus(), 2, 2, true);
        }
    }
}
