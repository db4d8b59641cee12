package social.circle.handlers;

import com.youku.socialcircle.activity.SocialSquareActivity;

public class SquareRefreshTask implements Runnable {

    public final SocialSquareActivity activity;

    public SquareRefreshTask(SocialSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only forwards to the stored activity: it reloads its tabs.
        activity.refreshTabs();
    }
}
