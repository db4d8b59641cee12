/*
 * UI model for a WVUCWebView whose view is a plain View with no content, built from the stored
 * context and set when the views are set up.
 */
package c.q0.g7.player.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import web.bridge.core.view.WebViewUiModel;

public class WebViewAdapter extends WebViewUiModel {
    public Context context;

    public WebViewAdapter(Context context, WVUCWebView wvWebView) {
        super(context, wvWebView);
        this.context = context;
    }

    @Override
    public void setupViews() {
        // The context saved in the constructor is used because setupViews runs after construction;
        // refresh follows once the view is set.
        setView(new View(this.context));
        refresh();
    }
}
