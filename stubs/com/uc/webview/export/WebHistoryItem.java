// Stand-in for the UC web view SDK (com.uc.webview.export), backed by the system android.webkit.WebView: one page of the history.
package com.uc.webview.export;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem item;

    public WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item.getUrl();
    }

    public String getTitle() {
        return item.getTitle();
    }
}
