// Stand-in for the WindVane web container SDK's chrome client for the UC web view: a
// com.uc.webview.export.WebChromeClient that keeps its context; subclasses add their own handling.
package web.bridge.core.client.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
    public Context mContext;

    public BridgeWebChromeClient(Context context) {
        this.mContext = context;
    }
}
