package app.ui.vase.petals.feed.multitab.listener;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.platform.arch.layout.FeedLayoutHelper;

import com.alibaba.vase.v2.petals.multi_tab_feed.presenter.FeedMultiTabHeaderPresenter;
import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;

import java.util.HashMap;

/**
 * Switches the multi-tab header's sticky state as its block comes on and leaves the screen, the
 * same way as MultiTabStickyListener does for the other header presenter.
 */
public class HeaderLayoutListener implements FeedLayoutHelper.LayoutListener {
    public final FeedMultiTabHeaderPresenter<?> presenter;

    public HeaderLayoutListener(FeedMultiTabHeaderPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewDetached(View view) {
        FeedMultiTabHeaderIndicator indicator = presenter.mView.getHeaderIndicator();
        // ON_UN_STICKY is sent once per change from sticky to not sticky.
        if (indicator != null && indicator.isSticky) {
            indicator.setStickyNow(false);
            MiscUtils.invokeService(presenter.mService, "ON_UN_STICKY");
        }
    }

    @Override
    public void onViewAttached(View view) {
        FeedMultiTabHeaderIndicator indicator = presenter.mView.getHeaderIndicator();
        if (indicator != null && !indicator.isSticky) {
            indicator.setStickyNow(true);
            HashMap<String, Object> map = new HashMap<>();
            map.put("styleVisitor", presenter.mView.getStyleVisitor());
            if (presenter.mService != null) {
                presenter.mService.invokeService("ON_STICKY", map);
            }
        }
    }
}
