// Stand-in for the UC web view SDK (com.uc.webview.export), backed by the system android.webkit.WebView: a copy of the history.
package com.uc.webview.export;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    public WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public WebHistoryItem getCurrentItem() {
        android.webkit.WebHistoryItem item = list.getCurrentItem();
        return item == null ? null : new WebHistoryItem(item);
    }

    public int getSize() {
        return list.getSize();
    }
}
