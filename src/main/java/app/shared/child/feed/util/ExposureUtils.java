package app.shared.child.feed.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Exposure helpers for child-feed cards.
 */
public class ExposureUtils {

    /** The visible area of the view on screen in pixels; 0 when it is not shown. */
    public static int getExposedArea(View view) {
        if (view == null || !view.isShown() || view.getWindowToken() == null) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return Math.max(0, rect.width()) * Math.max(0, rect.height());
    }
}
