package com.youku;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

/**
 * Checks and opens the pages that an outside link names for YoukuNavActivity.
 */
public enum NavUtil {
    instance;

    /**
     * Only the app's own scheme and web pages may be opened from an outside link; an empty or
     * unparsable uri, or one without a host, is illegal.
     */
    public boolean isIllegalUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return true;
        }
        Uri parsed;
        try {
            parsed = Uri.parse(uri.trim());
        } catch (Exception e) {
            return true;
        }
        String scheme = parsed.getScheme();
        if (scheme == null || TextUtils.isEmpty(parsed.getHost())) {
            return true;
        }
        scheme = scheme.toLowerCase();
        return !("youku".equals(scheme) || "http".equals(scheme) || "https".equals(scheme));
    }

    /** Opens uri; false when no page could open it. */
    public boolean navPage(Activity activity, String uri) {
        return navPage(activity, uri, null);
    }

    /**
     * Opens uri; a legal navBackUri goes to the page as its "navBackUri" extra, where to go back
     * to. False when no page could open uri.
     */
    public boolean navPage(Activity activity, String uri, String navBackUri) {
        Nav nav = new Nav(activity);
        if (!isIllegalUri(navBackUri)) {
            Bundle extras = new Bundle();
            extras.putString("navBackUri", navBackUri);
            nav.l(extras);
        }
        return nav.k(uri);
    }
}
