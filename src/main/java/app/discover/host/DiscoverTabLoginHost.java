/*
 * Adds login need, translucent bottom tab, feed-loaded state and tab view injection to a discover
 * tab.
 */
package app.discover.host;

import android.view.View;

public interface DiscoverTabLoginHost extends DiscoverTabHost {
    boolean needLogin();
    boolean needTranslucentBottomTab();
    boolean hasLoadFeedData();
    void injectTabView(View tabView);
}
