// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.request): the answer of a route query: the
// code (0 success, 1 not modified, 2 server refused, -1 no server reached) and the routes JSON.
package com.mobile.sdk.net.grs.request;

public class GrsQueryResult {
    public static final int CODE_NO_SERVER = -1;

    public final int code;
    public final String content;

    public GrsQueryResult(int code, String content) {
        this.code = code;
        this.content = content == null ? "" : content;
    }
}
