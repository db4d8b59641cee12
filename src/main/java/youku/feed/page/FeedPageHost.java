/*
 * Methods a feed page host implements: access to the current tab fragment and root view, cache and
 * node identifiers, a video play counter, hiding of tips and the preload layout, and relaying of
 * component messages.
 */
package youku.feed.page;

import android.widget.FrameLayout;

import com.youku.arch.v2.page.GenericFragment;

import discover.newdiscover.base.PageModeHolder;

public interface FeedPageHost extends PageModeHolder {
    GenericFragment getCurrentTabFragment();

    FrameLayout getDiscoverRootView();

    long getLocalCacheId();

    String getNodeKey();

    String getPageMode();

    int getPlayVideoTimes();

    void hidePreloadFeedItemLayout();

    void hideTipWindow();

    void increasePlayVideoTimes();

    boolean isChildWatchTimeout();

    boolean isFakeCardPlay();

    void onBottomPanelShown(boolean shown);

    void onComponentMessage(String type, Object data);

    void onFakeCardPlay();
}
