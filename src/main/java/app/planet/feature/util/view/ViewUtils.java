package app.planet.feature.util.view;

import android.graphics.Rect;
import android.view.View;

import java.util.Map;

import app.planet.feature.widget.view.anim.AnimatedView;

/** View and collection checks of the comment cards. */
public class ViewUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Some part of the view is on the screen (it is attached, shown and not clipped away). */
    public static boolean isVisibleOnScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static void release(AnimatedView view) {
        if (view != null) {
            view.release();
        }
    }
}
