package app.main.homepage.title.listener;

import android.view.MotionEvent;
import android.view.View;

import com.youku.v2.home.delegate.HomeTitleTabIndicatorDelegate;

/**
 * Watches touches on the home pager: a drag marks the coming page switch as made by swiping.
 * The touch is never consumed.
 */
public class HomeTabTouchListener implements View.OnTouchListener {
    public final HomeTitleTabIndicatorDelegate delegate;

    public HomeTabTouchListener(HomeTitleTabIndicatorDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            delegate.pendingScrollSwitch = true;
        }
        return false;
    }
}
