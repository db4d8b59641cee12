package app.video.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Pages that draw their own title bar, so the web page hides its toolbar for them: urls starting
 * with one of the prefixes listed (comma-separated) in webview_config/hideToolbarUrls.
 */
public class UrlWhiteListChecker {

    public static boolean isMatched(Uri uri) {
        if (uri == null) {
            return false;
        }
        String list = OrangeConfigImpl.a.getConfig("webview_config", "hideToolbarUrls", "");
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        String url = uri.toString();
        for (String prefix : list.split(",")) {
            String p = prefix.trim();
            if (!p.isEmpty() && url.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
