package core.modules.discover.app.ui.page.header;

import androidx.core.view.SupportLazyCreatorViewPager;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

/**
 * Takes away the header's tip bubbles as soon as the user starts dragging the pager.
 */
public class ContentPageScrollListener implements SupportLazyCreatorViewPager.g_2 {
    public final YKDiscoverContentView contentView;

    public ContentPageScrollListener(YKDiscoverContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 is the pager's dragging state.
        if (state == 1 && contentView.discoverMainFragment != null) {
            contentView.discoverMainFragment.hideTipWindow();
        }
    }
}
