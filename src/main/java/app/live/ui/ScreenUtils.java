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

    /** The app's resources, for decoding its drawables. */
    public static Resources getContext() {
        return AppContext.getAppContext().getResources();
    }
}
