/*
 * Shows an ad landing page full screen in a web view, with a title bar, a loading indicator, back
 * and share buttons. `onCreate` reads the "url" and "ie" extras, takes the click bid info for that
 * url, and starts the load. The inner page client shows and hides the loading view as pages start,
 * become visible, finish or fail. It also tries a deep link before normal navigation and reports a
 * click at most once. Pause, resume and finish send JavaScript hooks to the page, and destroy
 * releases the web view.
 */
package com.youku.xadsdk.base.nav;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.model.AdManager2;
import ad.deeplink.handler.DeepLinkHelper;
import app.abtest.stats.report.AdStatsReporter;
import app.ad.click.ActivityActionListener;
import app.ad.click.BackClickListener;
import ad.track.UtTracker;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;

import web.client.AdWebViewClient;

public class CoolScreenActivity extends Activity {

    public WVWebView webView;
    public View loadingView;
    public ViewGroup titleBar;
    public String url;
    public String title = "";

    @Override
    public void onBackPressed() {
        // Back moves through the page's own history first and only leaves the activity once no
        // earlier page is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below reads intent extras, so the activity closes at once without an intent.
        if (getIntent() == null) {
            finish();
            return;
        }
        // Android requires window features to be requested before `setContentView`, so these two
        // calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xadsdk_mywebview);

        url = getIntent().getStringExtra("url");
        // The bid info is handed over once per url and taken out of the shared store.
        bidInfo = !TextUtils.isEmpty(url) ? AdManager2.InstanceHolder.instance.clickBidInfoMap.remove(url) : null;
        ie = getIntent().getStringExtra("ie");
        // A missing "ie" becomes an empty string, so the error tracking call in the page client
        // always gets a non-null value.
        if (ie == null) {
            ie = "";
        }
        // This check comes after the bid info lookup, which already yields null for an empty url,
        // so nothing is taken from the map in that case.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        loadingView = findViewById(R.id.yk_ad_loading);
        titleBar = (ViewGroup)findViewById(R.id.webview_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        webView = (WVWebView)findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebViewClient client = new PageWebViewClient(this);
        webView.setWebViewClient(client);

        WebChromeClient chromeClient = new TitleChromeClient();
        webView.setWebChromeClient(chromeClient);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);

        // The load start time is kept so `shouldOverrideUrlLoading` can judge whether a tapped
        // deep link has expired.
        startTime = System.currentTimeMillis();
        webView.loadUrl(url);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ActivityActionListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            // Nulling the field makes the page client's null checks skip any callbacks that arrive
            // after destruction.
            webView = null;
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
            // `pauseTimers` acts on all web views in the process, not just this one, and
            // `onResume` undoes it.
            webView.pauseTimers();
            // The page is told it is suspended through its own `onSuspend` function, and
            // `onActive` is the matching call on resume.
            webView.loadUrl("javascript:onSuspend()");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            webView.loadUrl("javascript:onActive()");
        }
        super.onResume();
    }

    public class PageWebViewClient extends AdWebViewClient {

        public PageWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A load error sends one tracking event tagged with the `ie` value.
            UtTracker.getInstance().sendUtData("xad_trace",
                    19999, "xad_jump", "9997", ie, null);
            // Hiding the loading view here keeps it from spinning forever when no finish or
            // visible callback follows the error.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
                // Once the page finishes, every `video` element on it is started, and then the
                // page's `onEnterPage` hook is called.
                webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                webView.loadUrl("javascript:onEnterPage()");
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If the web view has no hit test result, the link is treated as not expired.
            boolean deepLinkExpire = false;
            if (view.getHitTestResult() != null) {
                int type = view.getHitTestResult().getType();
                deepLinkExpire = DeepLinkHelper.isDeepLinkExpired(type, startTime);
            }
            boolean isDeepLink = DeepLinkHelper.openDeepLink(view.getContext(), url, deepLinkExpire, bidInfo, null);
            // The base client is consulted only when no deep link was opened, because `||`
            // short-circuits.
            boolean overrideUrlLoading = isDeepLink || super.shouldOverrideUrlLoading(view, url);
            // The `reported` flag limits the click report to one per activity instance, and it is
            // sent only for an expired deep link.
            if (!reported && deepLinkExpire) {
                AdStatsReporter.reportClick(CoolScreenActivity.this, bidInfo, url, 0, 0L);
                reported = true;
            }
            return overrideUrlLoading;
        }
    }

    public class TitleChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String pTitle) {
            super.onReceivedTitle(view, pTitle);
            // Empty titles are ignored, so `title` keeps the last non-empty title the page
            // reported.
            if (!TextUtils.isEmpty(pTitle)) {
                title = pTitle;
            }
        }

    }

    public boolean reported = false;
    public String ie;
    public long startTime;
    public BidInfo bidInfo;
}
