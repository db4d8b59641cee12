/*
 * A tab that DiscoverLoginReceiver asks, through needRefreshAfterLogin, whether to refresh or only
 * show the red dot after login.
 */
package app.discover.host;

import youku.feed.page.FeedPageHost;

public interface LoginAwareDiscoverHost extends DiscoverTabLoginHost {
    void setIDiscoverActivity(FeedPageHost i);
    FeedPageHost getDiscoverActivity();
    boolean needRefreshAfterLogin();
    void setAgeChanged();
}
