package social.circle.handlers;

import com.youku.socialcircle.activity.SocialSquareActivity;

public class SquareRefreshTask implements Runnable {

    public final SocialSquareActivity activity;

    public SquareRefreshTask(SocialSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only forwards to SocialSquareActivity._access$000 on the stored activity.
        SocialSquareActivity._access$000(activity);
    }
}
