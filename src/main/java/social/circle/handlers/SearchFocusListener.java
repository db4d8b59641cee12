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
            // Waits 100 ms after gaining focus before calling _access$000. Losing focus does
            // nothing. searchHeaderView must not be null.
            activity.searchHeaderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocialSearchResultActivity._access$000(activity);
                }
            }, 100L);
        }
    }
}
