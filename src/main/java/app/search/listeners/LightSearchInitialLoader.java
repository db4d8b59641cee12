/*
 * Starts the first page request, doRequest(0), for a LightSearchResultActivity, and waits 500 ms
 * first when the activity has no fragments yet.
 */
package app.search.listeners;

import app.dimen.GlobalConfig2;
import search.ut.SearchTrackUtils;

import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;

public class LightSearchInitialLoader implements Runnable {
    public final LightSearchResultActivity activity;

    public LightSearchInitialLoader(LightSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 还没有页面时延迟500ms再请求
        if (activity.fragments.size() == 0) {
            activity.mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.doRequest(0);
                }
            }, 500L);
            // The first-load-error track is sent at once with the current channel, while the
            // request itself runs 500 ms later on the view pager's queue without checking the
            // fragment count again.
            SearchTrackUtils.sendFragmentTrack("newArchFirstLoadError", GlobalConfig2.channel);
        } else {
            activity.doRequest(0);
        }
    }
}
