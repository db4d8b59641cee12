/*
 * Runnable that, each time it runs, sends the stored search result activity back to its first page
 * by calling onPageSelected with index 0.
 */
package social.circle.handlers;

import com.youku.socialcircle.activity.SocialSearchResultActivity;

public class SearchPageResetTask implements Runnable {

    public final SocialSearchResultActivity activity;

    public SearchPageResetTask(SocialSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPageSelected(0);
    }
}
