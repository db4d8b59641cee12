// Stand-in for the user SDK's web page activity (com.ali.user.mobile.webview): shows the page whose
// url comes in the "UrlKey" extra in a plain WebView.
package com.ali.user.mobile.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent() == null ? null : getIntent().getStringExtra("UrlKey");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
