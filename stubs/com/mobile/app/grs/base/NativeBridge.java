// Stand-in for the maker's network SDK (com.mobile.app.grs.base, obfuscated name): a named step that
// may rewrite each request before it is sent.
package com.mobile.app.grs.base;

import http.HttpRequest;

public abstract class NativeBridge {
    /** The request to send in place of this one (the same one when nothing changes). */
    public abstract HttpRequest rewriteRequest(HttpRequest request);

    public abstract String getName();
}
