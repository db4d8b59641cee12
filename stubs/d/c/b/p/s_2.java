// Stand-in for the WindVane web container SDK's plugin registry (obfuscated d.c.b.p): the bridge
// plugins of one web view, kept by the name pages call them with.
package d.c.b.p;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class s_2 {
    public final Context context;
    public final Object webView;
    /** The plugins by name. */
    public final Map<String, Object> plugins = new ConcurrentHashMap<>();

    public s_2(Context context, Object webView) {
        this.context = context;
        this.webView = webView;
    }

    /** Registers the plugin under the name, replacing any earlier one; null arguments are ignored. */
    public void a(String name, Object plugin) {
        if (name != null && plugin != null) {
            plugins.put(name, plugin);
        }
    }
}
