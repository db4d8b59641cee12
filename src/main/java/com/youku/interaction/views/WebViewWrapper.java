package com.youku.interaction.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.web.bridge.WebPlugin;

import ext.browser.engine.view.WebViewWrapper2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.core.web.util.ActivityResultCallback2;

/**
 * The app's web container: a web view with a loading background over it, the plugins that answer
 * the page's JS calls (window.YoukuJSBridge.call(method, params)) and a chrome client that opens
 * the page's file pickers.
 */
public class WebViewWrapper extends FrameLayout {
    private static final String TAG = "WebViewWrapper";

    public final PluginManager pluginManager = new PluginManager();
    /** The extras of the page shown (the arguments it was opened with). */
    public Bundle extras;
    /** Whether the page is the one now shown. */
    public boolean active = true;
    /** What the page offers to share; null until the page sets it. */
    public ShareInfo shareInfo;

    private final WebViewWrapper2 webView;
    private final View loadingBg;
    private final WebChromeHandler chromeHandler = new WebChromeHandler();

    public WebViewWrapper(Context context) {
        super(context);
        webView = new WebViewWrapper2(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingBg.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(chromeHandler);
        webView.addJavascriptInterface(pluginManager, "YoukuJSBridge");
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingBg = new View(context);
        loadingBg.setBackgroundColor(Color.WHITE);
        loadingBg.setVisibility(View.GONE);
        addView(loadingBg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    /** The background shown over the page while it loads. */
    public View getLoadingBg() {
        return loadingBg;
    }

    /** The chrome client set when the container was made (a page may replace it on the web view). */
    public WebChromeHandler getWebChromeClient() {
        return chromeHandler;
    }

    /** Puts another chrome client on the web view (a page's own one in place of the container's). */
    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /** What a page offers to share. */
    public static class ShareInfo {
        public String title;
        public String url;
        public String image;
    }

    /** Opens the page's file pickers through the upload callback. */
    public static class WebChromeHandler extends WebChromeClient {
        public ActivityResultCallback2 uploadCallback;

        public void setUploadCallback(ActivityResultCallback2 uploadCallback) {
            this.uploadCallback = uploadCallback;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return uploadCallback != null && uploadCallback.open(filePathCallback, fileChooserParams.createIntent());
        }
    }

    /**
     * The plugins that answer the page's JS calls. A call goes to the plugins in the order they were
     * registered; the first answer other than an empty object is returned.
     */
    public static class PluginManager {
        private final List<WebPlugin> plugins = new ArrayList<>();

        public void register(WebPlugin[] toRegister) {
            for (WebPlugin plugin : toRegister) {
                if (plugin != null && !plugins.contains(plugin)) {
                    plugins.add(plugin);
                }
            }
        }

        @JavascriptInterface
        public String call(String method, String params) {
            Method m;
            try {
                // Only the calls of the plugin interface can be made from the page.
                m = WebPlugin.class.getMethod(method, String.class);
            } catch (NoSuchMethodException e) {
                return "{}";
            }
            for (WebPlugin plugin : plugins) {
                try {
                    String result = (String) m.invoke(plugin, params);
                    if (result != null && !"{}".equals(result)) {
                        return result;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "plugin call " + method + " failed", e);
                }
            }
            return "{}";
        }
    }
}
