// Stand-in for the WindVane web container SDK's bridge call context (obfuscated d.c.b.p): the web
// view a page called a plugin from, and the answers back to that page's callback.
package d.c.b.p;

import org.json.JSONObject;

import d.c.b.b0.b_2;

public class h_2 {
    /** The web view whose page made the call. */
    public final b_2 a;
    private final String callbackId;

    public h_2(b_2 webView, String callbackId) {
        this.a = webView;
        this.callbackId = callbackId;
    }

    /** Answers success with the result. */
    public void i(u_2 result) {
        send("onSuccess", result != null ? result.toJsonString(u_2.SUCCESS) : new u_2().toJsonString(u_2.SUCCESS));
    }

    /** Answers failure with no data. */
    public void c() {
        send("onFailure", new u_2().toJsonString("HY_FAILED"));
    }

    /** Answers failure with the given JSON data (or plain text). */
    public void e(String data) {
        u_2 result = new u_2();
        if (data != null) {
            try {
                result.e = new JSONObject(data);
            } catch (Exception notJson) {
                result.b("msg", data);
            }
        }
        send("onFailure", result.toJsonString("HY_FAILED"));
    }

    /** Answers failure with the result. */
    public void d(u_2 result) {
        send("onFailure", (result != null ? result : new u_2()).toJsonString("HY_FAILED"));
    }

    private void send(String method, String json) {
        if (this.a == null) {
            return;
        }
        String script = "javascript:window.WindVane&&window.WindVane." + method + "("
                + JSONObject.quote(String.valueOf(this.callbackId)) + "," + JSONObject.quote(json) + ");";
        this.a.evaluateJavascript(script, null);
    }
}
