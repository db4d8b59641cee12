package app.feature.child.guide.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the child channel guides.
 */
public class ChildViewUtils {

    /** Takes the view out of its parent; nothing happens when it has none. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
