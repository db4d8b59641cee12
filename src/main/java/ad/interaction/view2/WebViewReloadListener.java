/*
 * Click listener bound directly to a web view container. Each click reloads the container's web
 * view if there is one and then shows the loading state; unlike ReloadClickListener, it never
 * checks loadFailed.
 */
package ad.interaction.view2;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;

public class WebViewReloadListener implements View.OnClickListener {

    public final AdInteractionWebViewContainer container;

    public WebViewReloadListener(AdInteractionWebViewContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        AdInteractionWebViewContainer container = this.container;
        WVUCWebView webView = container.webView;
        if (webView != null) {
            webView.reload();
        }
        container.showLoadingState();
    }
}
