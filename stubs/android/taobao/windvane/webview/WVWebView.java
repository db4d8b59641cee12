// Stand-in for the WindVane web container SDK's system web view (android.taobao.windvane.webview):
// an android.webkit.WebView that carries the registry of the app's JavaScript bridge plugins (z)
// and the UI model whose loading and error views are laid over the page.
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import d.c.b.b0.b_2;
import d.c.b.p.s_2;
import web.bridge.core.view.WebViewUiModel;

public class WVWebView extends WebView implements b_2 {
    /** The bridge plugins pages call by name. */
    public s_2 z;
    private WebViewUiModel wvUIModel;

    public WVWebView(Context context) {
        this(context, null);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        z = new s_2(context, this);
    }

    public WebViewUiModel getWvUIModel() {
        if (wvUIModel == null) {
            wvUIModel = new WebViewUiModel(getContext(), this);
        }
        return wvUIModel;
    }

    /** Goes back one page when the history has one; false when there is none. */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
