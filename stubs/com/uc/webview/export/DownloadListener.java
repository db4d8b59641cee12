// Stand-in for the UC web view SDK (com.uc.webview.export), backed by the system android.webkit.WebView: hears a download link.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
