package com.youku.pha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import c.i0.y.a.m.a_2;
import c.i0.y.a.y.b.g_2;

import com.app.pha.listener.PhaListener;
import com.app.unic.client.pha.PhaFragmentCallback;

/**
 * A PHA app page for the manifest url in its arguments ("manifestUrl"). There is no PHA engine in
 * this app, so the manifest url is shown as one web page (a WindVane web view), which is the PHA
 * container's current page; its load goes to the listener and the render callback.
 */
public class KuPhaFragment extends Fragment {
    public PhaListener phaListener;
    public PhaFragmentCallback renderCallback;
    public a_2 phaContainer = new a_2();
    public WVWebView webView;

    public String getManifestUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString("manifestUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WVWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
                if (phaListener != null) {
                    phaListener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (failed) {
                    return;
                }
                if (phaListener != null) {
                    phaListener.onPageFinished(url);
                }
                if (renderCallback != null) {
                    renderCallback.onRenderSuccess(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || !request.isForMainFrame()) {
                    return;
                }
                failed = true;
                String url = request.getUrl() == null ? null : request.getUrl().toString();
                String message = error == null ? "" : String.valueOf(error.getDescription());
                if (phaListener != null) {
                    phaListener.onPageError(url, message);
                }
                if (renderCallback != null) {
                    renderCallback.onRenderError(url, message);
                }
            }
        });
        phaContainer.setCurrentPage(new g_2(webView));
        String url = getManifestUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Back inside the page's history; false when it has none. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        phaContainer.setCurrentPage(null);
    }
}
