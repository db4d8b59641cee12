package app.core.arch.layout;

import android.app.Activity;

/**
 * A staggered layout whose column count follows the window width.
 */
public interface ResponsiveStaggeredHelper {

    /** Recomputes the columns for the activity's current window. */
    void refreshColumns(Activity activity);
}
