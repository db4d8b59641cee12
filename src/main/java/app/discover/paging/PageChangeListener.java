/*
 * Makes the page that is sliding into view visible and notifies it once per drag, before the swipe
 * settles. onPageSelected records the current position, and onPageScrolled works out the incoming
 * page from the scroll offset. onPageScrollStateChanged re-arms the one-shot awaitingVisible flag
 * each time a drag starts.
 */
package app.discover.paging;

import android.view.View;

import androidx.core.view.SupportLazyCreatorViewPager;
import androidx.fragment.app.Fragment;

import app.discover.content.helper.ContentViewHolder;
import app.discover.host.DiscoverTabLoginHost;
import app.discover.host.DiscoverPageListener;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

public class PageChangeListener
        implements SupportLazyCreatorViewPager.g_2 {
    public int currentPosition;
    public boolean awaitingVisible = true;

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1: dragging
        if (state == 1) {
            this.awaitingVisible = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: on page 2, dragging left reports position 2 with offset 0.3, so page 3 is
        // activated. Dragging right reports position 1 with offset 0.7, so page 1 is activated. In
        // both directions this fires during the first half of the swipe.
        if (position == currentPosition) {
            if (positionOffset < 0.5f && positionOffset > 0) {
                activatePage(position + 1);
            }
        } else {
            if (positionOffset > 0.5f && positionOffset < 1) {
                activatePage(position);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
    }

    public final void activatePage(int position) {
        // The flag allows only one activation between drag starts, however many scroll callbacks
        // arrive.
        if (awaitingVisible) {
            awaitingVisible = false;
            // The listener casts itself to ContentViewHolder, so the instance must also be one.
            YKDiscoverContentView contentView = ((ContentViewHolder) this).contentView;
            DiscoverTabLoginHost page = contentView.getPageFragment(position);
            if (page instanceof Fragment) {
                View view = ((Fragment) page).getView();
                // A page whose view exists but is hidden is shown before the page is notified.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            if (page instanceof DiscoverPageListener) {
                ((DiscoverPageListener) page).onScrollToVisible();
            }
        }
    }
}
