package app.h5.container.internal;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient a WebViewWrapper installs: it keeps the container's own page tracking and
 * local resource interception, and hands every event on to the client the page owner set
 * (webViewClient), when there is one.
 */
public class WebViewClientDelegate extends InterceptingWebViewClient {
    public WebViewClient webViewClient;

    public WebViewClientDelegate() {
        this(null);
    }

    public WebViewClientDelegate(WebViewClient client) {
        super();
        this.webViewClient = client;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (webViewClient != null) {
            webViewClient.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webViewClient != null) {
            webViewClient.onPageFinished(webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse response = super.shouldInterceptRequest(webView, request);
        if (response == null && webViewClient != null) {
            response = webViewClient.shouldInterceptRequest(webView, request);
        }
        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse response = super.shouldInterceptRequest(webView, url);
        if (response == null && webViewClient != null) {
            response = webViewClient.shouldInterceptRequest(webView, url);
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (webViewClient != null) {
            return webViewClient.shouldOverrideUrlLoading(webView, request);
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (webViewClient != null) {
            return webViewClient.shouldOverrideUrlLoading(webView, url);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
