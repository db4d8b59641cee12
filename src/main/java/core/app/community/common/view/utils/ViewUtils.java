package core.app.community.common.view.utils;

import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;

/**
 * View helpers of the community (social feed) cards.
 */
public class ViewUtils {

    /** Shows (VISIBLE) or removes (GONE) the views; null views are skipped. */
    public static void setVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The app's string resource, formatted with the arguments. */
    public static String getString(int resId, Object... formatArgs) {
        return DebugConfig.getAppContext().getResources().getString(resId, formatArgs);
    }

    /** The app's colour resource. */
    public static int getColor(int colorResId) {
        return DebugConfig.getAppContext().getResources().getColor(colorResId);
    }

    /** Gives every view the text colour; null views are skipped. */
    public static void setTextColor(int color, TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(color);
            }
        }
    }

    /** Applies the app's text style (scaled text size) to the view. */
    public static void applyTextStyle(TextView view) {
        if (view != null) {
            app.log4.ViewUtils.applyTextStyle(view);
        }
    }
}
