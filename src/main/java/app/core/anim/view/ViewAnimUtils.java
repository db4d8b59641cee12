package app.core.anim.view;

import android.view.View;

/**
 * View animation helpers.
 */
public class ViewAnimUtils {

    /** Stops any property or view animation running on the view. */
    public static void cancelAnimation(View view) {
        view.animate().cancel();
        view.clearAnimation();
    }
}
