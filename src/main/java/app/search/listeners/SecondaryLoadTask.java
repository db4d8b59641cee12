/*
 * Starts the first request, doRequest(0), on a NewArchSecondaryActivity. When the fragments list
 * is still empty, the request is deferred once by 500 ms on the view pager's queue. Unlike the
 * result-page loaders, no load-error track is sent in that case.
 */
package app.search.listeners;

import com.renvomex.searchsdk.new_arch.activities.NewArchSecondaryActivity;

public class SecondaryLoadTask implements Runnable {
    public final NewArchSecondaryActivity activity;

    public SecondaryLoadTask(NewArchSecondaryActivity activity) {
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
        } else {
            activity.doRequest(0);
        }
    }
}
