package app.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The page's notices to the app: a page that changed the user's VIP state (a purchase, a renewal)
 * says so, and the app is told by a local broadcast so VIP information is read again.
 */
public class JsBridgePlugin extends JsBridgeBase {
    public static final String ACTION_VIP_CHANGED = "com.youku.action.VIP_CHANGED";

    public final Activity activity;
    public final WebView webView;

    public JsBridgePlugin(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public String notifyVipChanged(String params) {
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ACTION_VIP_CHANGED));
        }
        return "{\"result\":\"ok\"}";
    }
}
