package app.player.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The full-screen top bar's room for the status bar: in vertical full screen the bar sits below
 * the status bar.
 */
public class TopBarUtils {
    /** The status bar's height (px), found by {@link #initTopBar}; 0 until then. */
    public static int statusBarHeight;

    /** Finds the status bar's height once. */
    public static void initTopBar(Context context, Activity activity) {
        if (statusBarHeight > 0) {
            return;
        }
        Context source = activity != null ? activity : context;
        if (source == null) {
            return;
        }
        int id = source.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = source.getResources().getDimensionPixelSize(id);
        }
    }

    /** Pads the top of the bar by the status bar's height. */
    public static void applyTopBarPadding(ViewGroup topBar, Activity activity) {
        if (topBar == null) {
            return;
        }
        initTopBar(topBar.getContext(), activity);
        topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
    }
}
