/*
 * Extends the bridge web chrome client so that each page title reported by the web view is also
 * passed to the host activity's updateTitle, with an empty second argument.
 */
package kraken.host;

import com.uc.webview.export.WebView;
import com.youku.kraken.KrakenHostActivity;

import web.bridge.core.client.uc.BridgeWebChromeClient;

public class KrakenWebChromeClient extends BridgeWebChromeClient {

    public final KrakenHostActivity host;

    public KrakenWebChromeClient(KrakenHostActivity host) {
        super(host);
        this.host = host;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Errors from the host are caught and printed after the superclass has already handled the
        // title.
        try {
            host.updateTitle(title, "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
