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
}
