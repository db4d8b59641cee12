package app.video.prefetch;

import android.net.Uri;

import app.video.web.util.WebUtils;

/**
 * Pages that draw their own title bar, so the web page hides its toolbar for them: urls starting
 * with one of the prefixes listed (comma-separated) in webview_config/hideToolbarUrls.
 */
public class UrlWhiteListChecker {

    public static boolean isMatched(Uri uri) {
        return uri != null && WebUtils.startsWithListed("webview_config", "hideToolbarUrls", uri.toString());
    }
}
