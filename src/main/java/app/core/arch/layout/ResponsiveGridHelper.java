package app.core.arch.layout;

import android.app.Activity;

/**
 * A grid layout whose span count follows the window width.
 */
public interface ResponsiveGridHelper {

    /** Recomputes the span count for the activity's current window. */
    void refreshSpanCount(Activity activity);
}
