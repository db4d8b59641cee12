package app.core.arch.dimen;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;

/**
 * Turns the dp sizes the cards are designed in into pixels of this screen.
 */
public class ScaleUtil {

    /** dp in pixels, rounded; the dp unchanged when no context is available yet. */
    public static int scale(int dp) {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return dp;
        }
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
