package app.live.container.feature.component.pk.dialog.listener;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.android.nav.Nav;
import com.youku.live.laifengcontainer.wkit.component.pk.dialog.RushForTreasureDetailPanel;

/**
 * Web client of the treasure rules panel: web links stay in the panel, any other link (an app
 * page) is opened through Nav and closes the panel.
 */
public class DetailWebViewClient extends WebViewClient {
    public final RushForTreasureDetailPanel panel;

    public DetailWebViewClient(RushForTreasureDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (panel.getActivity() != null) {
            new Nav(panel.getActivity()).k(url);
            panel.dismissAllowingStateLoss();
        }
        return true;
    }
}
