/*
 * Moves custom views and drives the progress bar for the half-screen ad container on the UC web
 * view, in the same way as AdChromeClient. Title handling differs: the title is compared with the
 * URL of the web view's current history entry, read from a copy of its back-forward list. The
 * title goes to the container's callback only when both strings are known and the URL does not
 * contain the title.
 */
package ads.click.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ads.click.ui.ClickUiView.TitleCallback;

import com.alimm.xadsdk.click.view.AdWVUCWebViewContainer;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebHistoryItem;
import com.uc.webview.export.WebView;

import app.ad.log.AdLog;
import d.c.b.l.g.n_2;

public class HalfScreenChromeClient extends n_2 {

    public final AdWVUCWebViewContainer container;

    public HalfScreenChromeClient(AdWVUCWebViewContainer adWVUCWebViewContainer, Context context) {
        super(context);
        this.container = adWVUCWebViewContainer;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (AdLog.enabled) {
            String message = "showCustomView: view = " + view + ", callback = " + customViewCallback
                    + ", mPlayerContainer = " + container.playerContainer;
        }
        // The web view is hidden first and unconditionally, so with a null player container the
        // custom view is dropped while the page stays hidden.
        if (container.webView != null) {
            container.webView.setVisibility(View.GONE);
        }
        if (container.playerContainer != null) {
            // detach the custom view from its old parent before moving it into the player container
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.playerContainer.setVisibility(View.VISIBLE);
            // addView throws if the view still has a parent, which is why the detach above is
            // needed.
            container.playerContainer.addView(view);
        }
        // A non-null webViewCallback that is not a TitleCallback makes this cast throw.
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
            // Only a value of exactly 100 hides the bar. HalfScreenWebViewClient.onPageStarted
            // shows it again.
            if (i == 100) {
                container.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        String originUrl = null;
        try {
            // copyBackForwardList returns a snapshot of the history, so the current item is read
            // without touching the live list.
            WebBackForwardList webBackForwardList = container.webView != null ? container.webView
                    .copyBackForwardList() : null;
            if (webBackForwardList != null) {
                WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
                if (currentItem != null) {
                    originUrl = currentItem.getUrl();
                }
            }
        } catch (Throwable throwable) {
            // the url stays unknown and the title is not shown
        }
        // Both strings must be non-empty, and the lowercased URL must not contain the lowercased
        // title. For example, a URL ending in /shop with the title "Shop" is dropped, since "shop"
        // occurs in it, while the title "Spring Sale" is passed on.
        boolean same = !TextUtils.isEmpty(originUrl)
                && !TextUtils.isEmpty(s)
                && !originUrl.toLowerCase().contains(s instanceof String?s.toLowerCase():s);
        if (same) {
            if (container.webViewCallback != null) {
                container.webViewCallback.onReceivedTitle(s);
            }
        }
    }
}
