package app.feed.util2;

import android.view.View;

import activity.stack.BottomNavManager;

/** The home page's bottom tab bar, as the feed pages need to know it. */
public final class HomeTabUtils {

    private HomeTabUtils() {
    }

    /** The bottom tab bar exists and is visible. */
    public static boolean isTabBarShown() {
        BottomNavManager manager = BottomNavManager.getInstance();
        return manager.bottomNav != null && manager.bottomNav.getVisibility() == View.VISIBLE;
    }
}
