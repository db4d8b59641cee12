package app.util3;

import android.text.TextUtils;

/**
 * Urls handed to the player's web pages.
 */
public class UrlUtils {

    /**
     * The url trimmed, with https added to a scheme-relative url ("//host/path"); "" for none.
     */
    public static String format(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.startsWith("//")) {
            return "https:" + value;
        }
        return value;
    }
}
