// Stand-in for the UC web view SDK (com.uc.webview.export), backed by the system android.webkit.WebView: an answer to a request.
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    final android.webkit.WebResourceResponse response;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
            Map<String, String> responseHeaders, InputStream data) {
        this.response = new android.webkit.WebResourceResponse(mimeType, encoding, statusCode,
                reasonPhrase == null || reasonPhrase.isEmpty() ? "OK" : reasonPhrase, responseHeaders, data);
    }

    WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }

    public String getMimeType() {
        return response.getMimeType();
    }

    public InputStream getData() {
        return response.getData();
    }
}
