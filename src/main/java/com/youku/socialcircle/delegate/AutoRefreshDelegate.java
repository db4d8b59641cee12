package com.youku.socialcircle.delegate;

import app.core.net.util.NetworkUtils;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

/**
 * Refreshes the page on a later resume, only when the network is available, the list is
 * empty and the fragment is visible to the user.
 */
public class AutoRefreshDelegate extends BasicDelegate {

    public boolean isFirstResume = true;

    @Override
    public void onFragmentDestroy(Event event) {
        super.onFragmentDestroy(event);
        if (null != this.mGenericFragment) {
            this.mGenericFragment.toString();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onFragmentResume(Event event) {
        // The first resume never refreshes; only later resumes can.
        if (!isFirstResume) {
            if (NetworkUtils.isNetworkAvailable()) {
                boolean isAutoRefresh = true;
                try {
                    // isAutoRefresh starts true, so if reading the count throws, the page still
                    // refreshes.
                    isAutoRefresh = mGenericFragment.getRecycleViewSettings().adapter.getItemCount() <= 0;
                } catch (Exception e) {
                    // an adapter that cannot be read counts as empty
                }
                if (isAutoRefresh && mGenericFragment.getUserVisibleHint()) {
                    mGenericFragment.autoRefresh();
                }
            }
        }
        // The flag is cleared after the check, so the first call itself never refreshes.
        if (isFirstResume) {
            isFirstResume = false;
        }
    }

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        if (null != this.mGenericFragment) {
            this.mGenericFragment.toString();
        }
    }
}
