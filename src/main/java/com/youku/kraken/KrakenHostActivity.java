package com.youku.kraken;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import kraken.host.KrakenWebChromeClient;

/**
 * Page of a Kraken link (youku://kraken?url=..., made by KrakenNavInterceptor from a page link
 * flagged wh_kraken=true). The app carries no Kraken (Flutter) engine, so the page url is shown in
 * a web view. The title the page reports (through KrakenWebChromeClient) goes to the title bar.
 */
public class KrakenHostActivity extends Activity {
    public TextView titleView;
    public TextView subTitleView;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getPageUrl(getIntent());
        // A link without a page url has nothing to show.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setSingleLine(true);
        titleView.setTextSize(17);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(this);
        subTitleView.setSingleLine(true);
        subTitleView.setVisibility(View.GONE);
        root.addView(subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new KrakenWebChromeClient(this));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        webView.loadUrl(url);
    }

    /** The page url: the link's "url" parameter; null without one. */
    public static String getPageUrl(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data == null ? null : data.getQueryParameter("url");
    }

    /** Shows the page's title, and the subtitle below it when there is one. */
    public void updateTitle(String title, String subTitle) {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        setTitle(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
