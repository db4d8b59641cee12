package web.container.bridge.plugin;

import android.content.Context;
import android.webkit.WebView;

/**
 * A JavaScript bridge plugin of the web container: the page calls an action with its parameters
 * and the plugin answers through the callback. The container sets the context and web view the
 * plugin works in.
 */
public abstract class JsBridge {

    public Context mContext;
    public WebView mWebView;

    /** Handles the page's call; false when the plugin has no such action. */
    public abstract boolean execute(String action, String params, JsCallback callback);
}
