// Stand-in for the WindVane web container SDK's page client for the UC web view: a
// com.uc.webview.export.WebViewClient that keeps its context; subclasses add their own handling.
package web.bridge.core.client.uc;

import android.content.Context;

import com.uc.webview.export.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public Context mContext;

    public BridgeWebViewClient(Context context) {
        this.mContext = context;
    }
}
