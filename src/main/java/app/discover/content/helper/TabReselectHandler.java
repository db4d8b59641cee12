package app.discover.content.helper;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;

import discover.newdiscover.ui.TabClickListener;

/**
 * The content view's tab click listener; it marks the tab bar as bound to that content view.
 */
public class TabReselectHandler implements TabClickListener {
    public final YKDiscoverContentView contentView;

    public TabReselectHandler(YKDiscoverContentView contentView) {
        this.contentView = contentView;
    }
}
