/*
 * When run, posts two events with no payload through the fragment: first an interests-tab refresh
 * request, then a follow-and-like data change notice.
 */
package app.detail.display;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class InterestsRefreshTask implements Runnable {
    public final DetailPlayerFragment fragment;

    public InterestsRefreshTask(DetailPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.postEvent("kubus://interests/request/request_interests_tab_refresh", null);
        fragment.postEvent("kubus://player/notification/follow_and_like_data_change", null);
    }
}
