/*
 * Touch listener that hides the input method on the stored search activity whenever a move gesture
 * arrives on the view.
 */
package social.circle.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.youku.socialcircle.activity.SocialSearchActivity;

public class SearchTouchListener implements View.OnTouchListener {

    public final SocialSearchActivity activity;

    public SearchTouchListener(SocialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.hideIme();
        }
        // Returning false leaves every event unconsumed, so scrolling and taps on the view still
        // work as usual.
        return false;
    }
}
