// Stand-in for the WindVane web container SDK's UC extension client (shipped obfuscated as
// d.c.b.l.g.l): hears the UC web view's internal events (page timing and the like); events are
// ignored unless a subclass overrides onWebViewEvent.
package d.c.b.l.g;

import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;

public class l_2 extends UCClient {
    @Override
    public void onWebViewEvent(WebView webView, int eventType, Object data) {
    }
}
