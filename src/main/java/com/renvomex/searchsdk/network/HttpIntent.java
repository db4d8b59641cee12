package com.renvomex.searchsdk.network;

import android.content.Intent;

/**
 * An HTTP request described as an intent: "uri" the address, and optionally "method" ("GET" or
 * "POST"), "is_set_cookie", "connect_timeout" and "read_timeout" (ms).
 */
public class HttpIntent extends Intent {
    public HttpIntent(String uri) {
        putExtra("uri", uri);
    }

    /** setCookie: the request carries the login cookie ("is_set_cookie"). */
    public HttpIntent(String uri, boolean setCookie) {
        this(uri);
        putExtra("is_set_cookie", setCookie);
    }

    /** With the method ("GET"/"POST") and whether the answer may come from the cache ("is_cache"). */
    public HttpIntent(String uri, String method, boolean setCookie, boolean cache) {
        this(uri, setCookie);
        putExtra("method", method);
        putExtra("is_cache", cache);
    }
}
