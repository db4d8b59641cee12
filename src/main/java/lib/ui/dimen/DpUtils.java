package lib.ui.dimen;

/** Converts dp to pixels with the app's display metrics (as app.common.util.UrlEncoder.dp2px). */
public class DpUtils {

    public static int dp2px(float dp) {
        return app.common.util.UrlEncoder.dp2px(dp);
    }

    /** Same as dp2px. */
    public static int toPx(float dp) {
        return dp2px(dp);
    }
}
