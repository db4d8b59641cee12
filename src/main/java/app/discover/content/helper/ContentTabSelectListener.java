package app.discover.content.helper;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

import discover.newdiscover.ui.TabSelectListener;

/**
 * Passes the tab bar's selection to the content view, which switches its current page; a tab
 * picked again scrolls its page to the top and refreshes it.
 */
public class ContentTabSelectListener implements TabSelectListener {
    public final YKDiscoverContentView contentView;

    public ContentTabSelectListener(YKDiscoverContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onTabReselect(int position) {
        contentView.scrollTopAndRefresh();
    }

    @Override
    public void onTabSelect(int position, int lastPosition) {
        contentView.lastTabIndex = contentView.currentTabIndex;
        contentView.selectTabInternal(position, lastPosition);
    }
}
