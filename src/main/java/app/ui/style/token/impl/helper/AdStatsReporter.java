package app.ui.style.token.impl.helper;

import android.widget.TextView;

import detail.common.util.DetailViewUtils;

/**
 * Colours of the style's tokens ("ykn_primaryInfo", ...) for the detail page's list cards: a text
 * takes its token's colour from the page's style, or the given colour when the style has none.
 */
public class AdStatsReporter {

    /** Binds the text's colour to the token (see DetailViewUtils.setTextColorByToken). */
    public static void bindTextColor(TextView textView, String token, int defaultColor) {
        DetailViewUtils.setTextColorByToken(textView, token, defaultColor);
    }

    /** The token's colour in the page's style, else its colour resource. */
    public static int getTokenColor(String token) {
        return DetailViewUtils.getColorByToken(token);
    }
}
