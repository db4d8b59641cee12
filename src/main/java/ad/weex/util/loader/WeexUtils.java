package ad.weex.util.loader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import detail.util.DetailUtil;

/**
 * Builds the fragments of the app's Weex pages (popup pages such as the half-screen comments).
 * The pages are drawn by a web view (DetailUtil.createWeexFragment).
 */
public class WeexUtils {

    /**
     * Gets the page's renderer ready before its fragment is built: loads the web view engine (its
     * default user agent) so the first page opens faster. Failures are ignored.
     */
    public static void prepareWeexPage(Uri uri, Activity activity) {
        if (uri == null || activity == null) {
            return;
        }
        try {
            WebSettings.getDefaultUserAgent(activity);
        } catch (RuntimeException ignored) {
            // no web view engine on this device
        }
    }

    /**
     * The fragment for url: reuse when it already shows that url, else a new one. Null without a
     * url or activity.
     */
    public static Fragment createWeexFragment(String url, Activity activity, Fragment reuse) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return null;
        }
        if (reuse != null) {
            Bundle arguments = reuse.getArguments();
            if (arguments != null && url.equals(arguments.getString("url"))) {
                return reuse;
            }
        }
        return DetailUtil.createWeexFragment(url);
    }
}
