/*
 * Capabilities each discover tab exposes to its host: back handling, the selected tab view,
 * scroll-to-top refresh with or without loading, and red dots addressed by string id.
 */
package app.discover.host;

import app.player.listener2.KeyDownListener;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;

public interface DiscoverTabHost extends KeyDownListener {
    boolean onBackPressed();
    YKDiscoverTabView getSelectedTabView();
    void scrollTopAndRefresh();
    void scrollTopAndRefreshWithNoLoad();
    boolean isRedDotVisible(String id);
    void hideRedDot(String id);
    void showRedDot(String id);
    void setRedCount(String id, int count);
}
