/*
 * Back-button listener for WebActivity that steps back through the WebView's history while it can,
 * and finishes the activity only once no earlier page remains.
 */
package app.h5.container.internal;

import android.view.View;

import com.hihonor.hm.h5.container.WebActivity;

public final class WebBackClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebActivity webActivity = this.activity;
        if (webActivity.webViewWrapper.getWebView().canGoBack()) {
            webActivity.webViewWrapper.getWebView().goBack();
        } else {
            webActivity.finish();
        }
    }
}
