package com.youku.phone.phenix;

import android.text.TextUtils;

/**
 * Image URL helpers: the URL an image view finally loads and the key its cache uses.
 */
public class PhenixUtil {
    public static final String TAG = "PhenixUtil";
    public static final PhenixUtil getInstance = new PhenixUtil();

    public static PhenixUtil getInstance() {
        return getInstance;
    }

    /**
     * The URL to load for an image shown at width x height: protocol-relative URLs get https and
     * surrounding blanks are dropped. The size is not part of the URL; a size of 0 means unknown.
     */
    public String getFinalImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            u = "https:" + u;
        }
        return u;
    }

    /** The cache key of a URL: the URL without its scheme and query. */
    public String getCacheKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String key = url.trim();
        int q = key.indexOf('?');
        if (q >= 0) {
            key = key.substring(0, q);
        }
        int scheme = key.indexOf("://");
        if (scheme >= 0) {
            key = key.substring(scheme + 3);
        } else if (key.startsWith("//")) {
            key = key.substring(2);
        }
        return key;
    }
}
