package social.circle.handlers;

import com.youku.socialcircle.activity.SocialSearchActivity;

/**
 * Meant to be posted; each run only calls SocialSearchActivity.showIme on the stored activity.
 */
public class SocialSearchReloadTask implements Runnable {

    public final SocialSearchActivity activity;

    public SocialSearchReloadTask(SocialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SocialSearchActivity.showIme(activity);
    }
}
