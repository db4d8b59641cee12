package app.discover.content.helper;

import androidx.fragment.app.Fragment;

import app.discover.host.DiscoverTabLoginHost;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

import shared.app.discover.page.sub.home.adapter.TabPagerAdapter;

/**
 * When the pager attaches the page of the selected tab, makes it the content view's current tab
 * and takes its title.
 */
public class PageTitleUpdater implements TabPagerAdapter.PageListener {
    public final YKDiscoverContentView contentView;

    public PageTitleUpdater(YKDiscoverContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onPageAttached(int position, Fragment page) {
        if (position != contentView.currentTabIndex || !(page instanceof DiscoverTabLoginHost)) {
            return;
        }
        contentView.currentSelectTab = (DiscoverTabLoginHost) page;
        contentView.currentTabTitle = String.valueOf(contentView.pagerAdapter.getPageTitle(position));
    }
}
