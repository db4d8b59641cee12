package app.planet.feature.base.text.format;

import android.text.Html;

/** Formats comment text for display: HTML entities decoded, line breaks kept. */
public class TextHelper {

    /** "" for null. */
    public static CharSequence formatText(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (text.indexOf('&') < 0) {
            return text;
        }
        return Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
    }
}
