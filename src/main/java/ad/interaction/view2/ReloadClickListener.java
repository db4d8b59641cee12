/*
 * Handles a click on the web content. After a failed load it reloads the web view and shows the
 * loading state; otherwise it forwards the click only when the container's load state is 1.
 */
package ad.interaction.view2;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;

public class ReloadClickListener implements View.OnClickListener {

    public final InteractionView owner;

    public ReloadClickListener(InteractionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.loadFailed) {
            AdInteractionWebViewContainer container = owner.webContainer;
            // This branch reads webContainer without a null check, so it assumes the container
            // still exists while loadFailed is set.
            WVUCWebView webView = container.webView;
            if (webView != null) {
                webView.reload();
            }
            container.showLoadingState();
            return;
        }
        if (owner.webContainer.getLoadState() == 1) {
            if (owner.clickListener != null) {
                owner.clickListener.onClick();
            }
        }
    }
}
