package app.main.homepage.title.listener;

import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.v2.home.delegate.HomeTitleTabIndicatorDelegate;

/**
 * The home title bar was scrolled: once it comes to rest the tabs scrolled into view report their
 * exposure.
 */
public class HomeTabScrollListener implements YKTitleTabIndicator.ScrollViewListener {
    public final HomeTitleTabIndicatorDelegate delegate;

    public HomeTabScrollListener(HomeTitleTabIndicatorDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onScrollChanged(YKTitleTabIndicator indicator, int x, int y, int oldX, int oldY) {
        indicator.handler.removeCallbacks(indicator.scrollChecker);
        indicator.handler.postDelayed(indicator.scrollChecker, 50L);
    }
}
