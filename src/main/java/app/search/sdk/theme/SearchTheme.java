package app.search.sdk.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window theme of the search pages: a transparent status bar the page draws under, with dark
 * icons on the light theme and light icons in night mode or over a dark scene.
 */
public final class SearchTheme {
    public static final String TAG = "SearchTheme";
    public static String tag = TAG;
    public static String label = "search";

    private SearchTheme() {
    }

    /** Lets the page draw under a transparent status bar with the theme's icon color. */
    public static void apply(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        applyDefault(activity);
    }

    public static void applyTheme(Activity activity) {
        apply(activity);
    }

    /** Status bar icons light (over a dark scene) or dark. */
    public static void applyStatusBar(Activity activity, boolean lightIcons) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The theme's icon color: light in night mode, dark otherwise. */
    public static void applyDefault(Activity activity) {
        if (activity == null) {
            return;
        }
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        applyStatusBar(activity, night == Configuration.UI_MODE_NIGHT_YES);
    }

    /** Adds the status bar's height to the view's top padding; returns that height. */
    public static int applyStatusBarPadding(Activity activity, View view) {
        if (activity == null) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        if (view != null && height > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
        return height;
    }
}
