// Stand-in for the Weex SDK's page instance (com.taobao.weex.WXSDKInstance, shipped obfuscated).
// This build carries no Weex JavaScript engine, so a render or refresh fails: the render listener
// is told, on the main thread, with error code "-1"; events fired at the page go nowhere.
package c.i0.o0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class j_2 {
    private static final String TAG = "WXSDKInstance";

    private static int nextInstanceId;

    public final Context context;
    /** The instance id. */
    public final String t;
    /** The width (px) the page lays out to; 0 for the screen width. */
    public int n;
    /** Whether the page keeps the screen's width as its own (cleared when a width is given). */
    public boolean x0 = true;
    public b_2 renderListener;
    public String bundleUrl;
    public boolean destroyed;

    public j_2(Context context) {
        this.context = context;
        synchronized (j_2.class) {
            this.t = String.valueOf(++nextInstanceId);
        }
    }

    /** Resets the page's layout size before a new one is given; with no page nothing is laid out. */
    public void S() {
        n = 0;
        x0 = true;
    }

    public void registerRenderListener(b_2 listener) {
        this.renderListener = listener;
    }

    /** Renders the page at url with options and initial data. */
    public void render(String url, Map<String, Object> options, String data) {
        this.bundleUrl = url;
        fail("render " + url);
    }

    /** Gives the running page new data. */
    public void refreshInstance(String data) {
        fail("refresh " + bundleUrl);
    }

    /** Fires an event at the page element ref (with its params and dom changes). */
    public void d(String ref, String type, Map params, Map domChanges) {
        Log.d(TAG, "no weex page for event " + type);
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
    }

    private void fail(final String what) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                b_2 listener = renderListener;
                if (!destroyed && listener != null) {
                    listener.onException(j_2.this, "-1", "no weex engine: " + what);
                }
            }
        });
    }
}
