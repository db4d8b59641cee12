/*
 * Runnable that reloads the player web view fragment's current URL into its inner web view.
 */
package app.vip.webview;

import com.youku.ui.fragment.WebViewFragment;
import com.youku.vip.ext.ui.PlayerWebViewFragment;

/**
 * 重新加载webview
 */
public class WebViewRefreshTask implements Runnable {
    public final PlayerWebViewFragment fragment;

    public WebViewRefreshTask(PlayerWebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    @Override
    public void run() {
        WebViewFragment webView = fragment.webViewFragment;
        // Skipped when the inner web view fragment is not set, so nothing is loaded.
        if (webView != null) {
            webView.loadUrl(fragment.url);
        }
    }
}
