package app.discover.host;

import android.view.MotionEvent;

/**
 * Per-tab capability: expose the tip window so touches can be forwarded to it
 * and it can be dismissed.
 */
public interface TipWindowHost extends DiscoverTabHost {
    /** Dismisses any visible tip window. */
    void hideTipWindow();
    /** Forwards a touch to the tip window; returns true if it consumed it. */
    boolean dispatchTouchEvent(MotionEvent event);
}
