package webview.jsbridge;

import android.app.Activity;
import android.webkit.ValueCallback;

/**
 * The web view a JS bridge talks to: runs script in the page, gives the page's API proxy and the
 * activity showing it.
 */
public interface IWebView {
    void evaluateJavascript(String javascript, ValueCallback<String> resultCallback);

    IJsApiProxy getIJsApiProxy();

    Activity getActivity();
}
