package app.core.person.recent;

import androidx.viewpager.widget.ViewPager;

/**
 * The personal page as its "recently watched" bar sees it: the pager of its tabs, and whether the
 * page may be swiped away (it was not itself opened by a swipe).
 */
public interface Engine {
    ViewPager getViewPager();

    boolean isSwipeEnabled();
}
