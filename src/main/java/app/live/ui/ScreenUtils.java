package app.live.ui;

import android.content.res.Resources;

import app.context.AppContext;
import app.live.util.DimensionUtils;

/**
 * Screen helpers of the live chat views.
 */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * AppContext.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width (px) of the screen the activity shows on. */
    public static int getScreenWidth(android.app.Activity activity) {
        Resources resources = activity != null ? activity.getResources() : AppContext.getAppContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /** The width (px) of the screen the context shows on. */
    public static int getScreenWidth(android.content.Context context) {
        Resources resources = context != null ? context.getResources() : AppContext.getAppContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /** The app's resources, for decoding its drawables. */
    public static Resources getContext() {
        return AppContext.getAppContext().getResources();
    }
}
