package app.base.screen.display;

import android.view.View;

/** Layout refresh of a card's view after one of its parts changed size. */
public class DisplayUtils {
    /** Lays the view out again (e.g. after a title image set a new minimum width). */
    public static void updateDisplayInfo(View view) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
