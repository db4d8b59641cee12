package core.modules.discover.app.ui.page.header;

import androidx.core.view.SupportLazyCreatorViewPager;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

/**
 * Makes the page the pager settled on (after a swipe) the content view's current tab.
 */
public class ContentPageSelectListener implements SupportLazyCreatorViewPager.g_2 {
    public final YKDiscoverContentView contentView;

    public ContentPageSelectListener(YKDiscoverContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A tab click has already selected the tab; only a swipe still needs it.
        if (position == contentView.currentTabIndex && contentView.currentSelectTab != null) {
            return;
        }
        contentView.lastTabIndex = contentView.currentTabIndex;
        contentView.selectTabInternal(position, contentView.lastTabIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
