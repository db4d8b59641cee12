/*
 * Issues the first page request, doRequest(0), for a NewArchSearchResultActivity, and defers it by
 * 500 ms while the pager adapter reports zero pages.
 */
package app.search.listeners;

import app.dimen.GlobalConfig2;
import search.ut.SearchTrackUtils;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;

public class NewArchSearchRequestTask implements Runnable {
    public final NewArchSearchResultActivity activity;

    public NewArchSearchRequestTask(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 还没有页面时延迟500ms再请求
        if (activity.mViewPagerAdapter.getCount() == 0) {
            activity.mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.doRequest(0);
                }
            }, 500L);
            // The first-load-error track fires at once with the current channel. The deferred
            // request runs once, without checking the page count again.
            SearchTrackUtils.sendFragmentTrack("newArchFirstLoadError", GlobalConfig2.channel);
        } else {
            activity.doRequest(0);
        }
    }
}
