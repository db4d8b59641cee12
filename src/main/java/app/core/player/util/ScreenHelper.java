package app.core.player.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen helpers of the player pages: window and status bar setup, screen size, and the player
 * width (the whole screen width, or the part left of the right-hand panel when that shows).
 */
public class ScreenHelper {
    /** Share of the screen width the player keeps while the right-hand panel is shown. */
    private static final float PLAYER_RATIO_WITH_RIGHT_CONTAINER = 0.65f;

    public static void initWindow(Activity activity) {
        app.core.screen.state.ScreenHelper.applyWindowStyle(activity);
    }

    public static void initStatusBar(Activity activity) {
        app.core.screen.state.ScreenHelper.applyStatusBarStyle(activity);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getPlayerWidth(Context context, boolean showingRightContainer) {
        int width = getScreenWidth(context);
        return showingRightContainer ? (int) (width * PLAYER_RATIO_WITH_RIGHT_CONTAINER) : width;
    }

    /** Full screen player: the status bar is hidden. */
    public static void enterFullScreen(Activity activity) {
        if (activity != null) {
            hideStatusBar(activity);
        }
    }

    /** Back from full screen: the status bar shows again. */
    public static void exitFullScreen(Activity activity) {
        if (activity != null) {
            showStatusBar(activity);
        }
    }
}
