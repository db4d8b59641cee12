// Stand-in for the WindVane web container SDK's event center
// (android.taobao.windvane.standardmodal): tells a page about a native event by dispatching a DOM
// event of that name on its document, with the event's JSON data in the event's param field.
package android.taobao.windvane.standardmodal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import d.c.b.b0.b_2;

public class WVStandardEventCenter {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postNotificationToJS(final b_2 webView, String event, String data) {
        if (webView == null || event == null) {
            return;
        }
        final String script = "(function(){var p=" + JSONObject.quote(data == null ? "{}" : data) + ";"
                + "try{p=JSON.parse(p);}catch(x){}"
                + "var e=document.createEvent('Events');e.initEvent(" + JSONObject.quote(event) + ",true,true);"
                + "e.param=p;document.dispatchEvent(e);})()";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
