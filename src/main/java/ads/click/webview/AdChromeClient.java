/*
 * Moves full-screen custom views out of the ad container's web view into its player area, drives
 * the container's progress bar and forwards page titles to the container's callback. All state
 * lives in the shared container, so each callback only reads and toggles the container's views and
 * callback. Undoing a custom view is handed to the container's hideCustomView.
 */
package ads.click.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ads.click.ui.ClickUiView.TitleCallback;

import com.alimm.xadsdk.click.view.AdWVWebViewContainer;

import app.ad.stats.AdStatsReporter;
import app.ad.log.AdLog;
import d.c.b.b0.f_2;

public class AdChromeClient extends f_2 {

    public final AdWVWebViewContainer container;

    public AdChromeClient(AdWVWebViewContainer adWebViewLayout, Context context) {
        super(context);
        this.container = adWebViewLayout;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (AdLog.enabled) {
            String message = "showCustomView: view = " + view + ", callback = " + customViewCallback
                    + ", mPlayerContainer = " + container.playerContainer;
        }
        // The web view is hidden even when there is no player container, and in that case the
        // custom view is not shown anywhere.
        if (container.webView != null) {
            container.webView.setVisibility(View.GONE);
        }
        if (container.playerContainer != null) {
            // detach the custom view from its old parent before moving it into the player container
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.playerContainer.setVisibility(View.VISIBLE);
            // addView throws if the child still has a parent, which is why the detach must come
            // first.
            container.playerContainer.addView(view);
        }
        // webViewCallback must be a TitleCallback here, because any other non-null type makes this
        // cast throw.
        if (container.webViewCallback != null) {
            ((TitleCallback) container.webViewCallback).onShowCustomView(view);
        }
    }

    @Override
    public void onHideCustomView() {
        container.hideCustomView();
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);

        if (container.progressBar != null) {
            container.progressBar.setProgress(i);
            // The bar is hidden only at exactly 100. When AdWebViewClient shares this container,
            // its onPageStarted shows the bar again for the next page.
            if (i == 100) {
                container.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
		// The title reaches the callback only when AdStatsReporter.isSameUrl accepts it against
		// the container's web view and a callback is set.
		if (AdStatsReporter.isSameUrl(s, container.webView)) {
			if (container.webViewCallback != null) {
				container.webViewCallback.onReceivedTitle(s);
			}
		}
    }
}
