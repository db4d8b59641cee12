/*
 * When a page in the panel's web view finishes loading, its title is shown in the panel through
 * updateTitle. A blank or unusable title becomes the placeholder.
 */
package app.seltenex.room.dialog;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * 半屏面板的网页回调，页面加载完成后更新标题
 */
public class HalfScreenWebClient extends WebViewClient {
    public final HalfScreenPanel panel;

    public HalfScreenWebClient(HalfScreenPanel view) {
        this.panel = view;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView != null) {
            HalfScreenPanel.updateTitle(panel, webView.getTitle());
        }
    }
}
