// Stand-in for the web container's JS-bridge callback (web.container.bridge.plugin, an outside
// hybrid-container SDK): answers one call of the page. The answer goes to the page's script as
// window.__jsBridge.onResult(callId, succeeded, data), data being the JSON (or text) given.
package web.container.bridge.plugin;

import android.webkit.WebView;

import org.json.JSONObject;

public class JsCallback {
    public final WebView webView;
    public final String callId;

    public JsCallback(WebView webView, String callId) {
        this.webView = webView;
        this.callId = callId;
    }

    public void success(String data) {
        answer(true, data);
    }

    public void success(JsResult2 result) {
        answer(true, result == null ? null : result.data.toString());
    }

    public void success() {
        answer(true, null);
    }

    /** Ends the call without data, as a success. */
    public void finish() {
        answer(true, null);
    }

    public void error(String data) {
        answer(false, data);
    }

    public void error(JsResult2 result) {
        answer(false, result == null ? null : result.data.toString());
    }

    public void error() {
        answer(false, null);
    }

    public void fail() {
        answer(false, null);
    }

    /** Answers the call with the result's data (as a success; the data carries its own code). */
    public void send(JsResult2 result) {
        success(result);
    }

    /** Sends the page an event with its data, through window.__jsBridge.fireEvent(name, data). */
    public void fireEvent(String event, String data) {
        if (webView == null) {
            return;
        }
        final String script = "window.__jsBridge&&window.__jsBridge.fireEvent(" + JSONObject.quote(event) + ","
                + JSONObject.quote(data == null ? "{}" : data) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private void answer(boolean succeeded, String data) {
        if (webView == null) {
            return;
        }
        final String script = "window.__jsBridge&&window.__jsBridge.onResult(" + JSONObject.quote(callId) + ","
                + succeeded + "," + JSONObject.quote(data == null ? "{}" : data) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
