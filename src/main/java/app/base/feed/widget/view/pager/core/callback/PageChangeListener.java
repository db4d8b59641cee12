package app.base.feed.widget.view.pager.core.callback;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page callbacks of a banner's pager. Positions are the pager's own (looped) positions; listeners map
 * them to item indices themselves. Every callback is optional.
 */
public abstract class PageChangeListener extends ViewPager2.OnPageChangeCallback {
}
