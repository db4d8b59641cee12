package social.circle.handlers;

import android.view.View;

import com.youku.socialcircle.activity.SocialSearchResultActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final SocialSearchResultActivity activity;

    public SearchFocusListener(SocialSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Waits 100 ms after gaining focus before calling finishWithResult. Losing focus does
            // nothing. searchHeaderView must not be null.
            activity.searchHeaderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocialSearchResultActivity.finishWithResult(activity);
                }
            }, 100L);
        }
    }
}
