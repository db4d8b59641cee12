package app.plugin;

import android.content.Context;
import android.webkit.WebView;

/**
 * H5 plugin strategy interface
 */
public interface PluginStrategy {
    /**
     * Initialize plugin environment
     */
    void init(Context context);

    /**
     * Check if URL matches this plugin
     */
    boolean matches(String url);

    /**
     * Load web page resources
     */
    void load(WebView webView, String url);

    /**
     * Priority used for ordering
     */
    int getPriority();
}
