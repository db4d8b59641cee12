// Stand-in for the UC web view SDK's per-view extension (com.uc.webview.export.extension): holds
// the view's UCClient.
package com.uc.webview.export.extension;

public class UCExtension {
    private UCClient client;

    public void setClient(UCClient client) {
        this.client = client;
    }

    public UCClient getClient() {
        return client;
    }
}
