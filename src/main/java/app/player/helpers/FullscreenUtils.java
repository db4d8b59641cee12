package app.player.helpers;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * The screen's display cutout (notch) as the full-screen player lays out around it.
 */
public class FullscreenUtils {

    /** The cutout's safe insets (left, top, right, bottom) of the view's window; null without one. */
    public static Rect getSafeAreaRect(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = view.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return null;
        }
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
                cutout.getSafeInsetBottom());
    }

    /** As getSafeAreaRect, but an empty rect without a cutout. */
    public static Rect getCutoutRect(View view) {
        Rect rect = getSafeAreaRect(view);
        return rect == null ? new Rect() : rect;
    }

    /** Whether the activity's window has a display cutout. */
    public static boolean isCutout(Activity activity) {
        return activity != null && activity.getWindow() != null
                && getSafeAreaRect(activity.getWindow().getDecorView()) != null;
    }

    public static boolean isCutoutScreen(Activity activity) {
        return isCutout(activity);
    }

    /** Pads the layout's sides by the cutout's safe insets, so nothing sits under the notch. */
    public static void setCutoutParams(ViewGroup layout, Activity activity) {
        if (layout == null || activity == null || activity.getWindow() == null) {
            return;
        }
        Rect rect = getCutoutRect(activity.getWindow().getDecorView());
        layout.setPadding(rect.left, layout.getPaddingTop(), rect.right, layout.getPaddingBottom());
    }
}
