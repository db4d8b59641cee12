package com.app.unic.client.h5.chrome;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.unic.host.callback.UnicHostCallback;
import com.app.unic.host.page.UnicPageHost;
import com.youku.interaction.views.WebViewWrapper;

import lib.core.web.util.ActivityResultCallback2;

/**
 * The chrome client of a unified-container web page: opens the page's file pickers through the
 * page's result callback.
 */
public class UnicChromeClient extends WebChromeClient {
    public final WebViewWrapper webViewWrapper;
    public final UnicPageHost pageHost;
    public final UnicHostCallback hostCallback;
    public ActivityResultCallback2 resultCallback;

    public UnicChromeClient(WebViewWrapper webViewWrapper, UnicPageHost pageHost, UnicHostCallback hostCallback) {
        this.webViewWrapper = webViewWrapper;
        this.pageHost = pageHost;
        this.hostCallback = hostCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return resultCallback != null && resultCallback.open(filePathCallback, fileChooserParams.createIntent());
    }
}
