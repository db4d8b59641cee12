package app.lib.stats.ad.internal.helper;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Colour and size values of ad marks.
 */
public class AdStatsReporter {

    /** The colour of a "#RRGGBB" or "#AARRGGBB" text; throws IllegalArgumentException for others. */
    public static int parseColor(String color) {
        return Color.parseColor(color.trim());
    }

    /**
     * Shows the looping lottie of the url on the view (a live item's interaction-type icon); an
     * empty url hides the view.
     */
    public static void setInteractIcon(com.airbnb.lottie.LottieAnimationView view, String url) {
        if (view == null) {
            return;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            view.cancelAnimation();
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        view.setAnimationFromUrl(url);
        view.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        view.playAnimation();
    }

    /** dp in px at the system display density. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
