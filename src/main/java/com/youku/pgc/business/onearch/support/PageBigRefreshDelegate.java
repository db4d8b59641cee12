package com.youku.pgc.business.onearch.support;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import app.core.net.util.NetworkUtils;

/**
 * Refreshes the whole page (a "big" refresh) when it is shown again after it has been away longer
 * than STALE_MILLIS, so long-unseen content is not shown stale; only with network.
 */
public class PageBigRefreshDelegate extends BasicDelegate {
    public static final long STALE_MILLIS = 30 * 60 * 1000L;

    /** When the page was last paused; 0 while it has not been. */
    public long pausedAt;

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        super.setDelegatedContainer(container);
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_pause"})
    public void onFragmentPause(Event event) {
        pausedAt = System.currentTimeMillis();
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_resume"})
    public void onFragmentResume(Event event) {
        long paused = pausedAt;
        pausedAt = 0;
        if (paused > 0 && System.currentTimeMillis() - paused > STALE_MILLIS
                && mGenericFragment != null && mGenericFragment.getUserVisibleHint()
                && NetworkUtils.isNetworkAvailable()) {
            mGenericFragment.autoRefresh();
        }
    }
}
