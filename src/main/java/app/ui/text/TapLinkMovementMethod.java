/*
 * Link movement method that ignores presses held longer than 500 ms. It forwards taps that no link
 * handled to the parent view's click handling.
 */
package app.ui.text;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class TapLinkMovementMethod extends LinkMovementMethod {
    public static TapLinkMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        long eventDuration = event.getEventTime() - event.getDownTime();
        // Example: a down at 1000 ms and this event at 1600 ms give 600, which is over 500, so the
        // touch is left unconsumed.
        if (eventDuration > 500L) {
            return false;
        }
        boolean ret = super.onTouchEvent(widget, buffer, event);
        // Only a release that no link consumed is forwarded, and only to the immediate parent; any
        // other kind of parent leaves the result false.
        if (!ret && event.getAction() == MotionEvent.ACTION_UP) {
            //handle taps on the text view in order to get onClick to fire
            ViewParent textParent = widget.getParent();
            if (textParent instanceof ViewGroup) {
                return ((ViewGroup) textParent).performClick();
            }
        }
        return ret;
    }
}
