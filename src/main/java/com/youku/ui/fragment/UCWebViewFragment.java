package com.youku.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebViewClient;

/**
 * A web page in a fragment, shown by the UC-style web view: the page of the "url" argument. The
 * clients the host sets before the view is made (a WebViewClient and a WebChromeClient of the UC
 * web view) are put on the web view.
 */
public class UCWebViewFragment extends androidx.fragment.app.Fragment {
    public Object webChromeClient;
    public Object webViewClient;
    public WVUCWebView webView;

    public Object onPageShown() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WVUCWebView(inflater.getContext());
        initWebView();
        return webView;
    }

    /** Puts the host's clients on the web view and opens the page of the arguments. */
    public void initWebView() {
        if (webView == null) {
            return;
        }
        if (webViewClient instanceof WebViewClient) {
            webView.setWebViewClient((WebViewClient) webViewClient);
        }
        if (webChromeClient instanceof WebChromeClient) {
            webView.setWebChromeClient((WebChromeClient) webChromeClient);
        }
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WVUCWebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.coreDestroy();
            webView = null;
        }
    }
}
