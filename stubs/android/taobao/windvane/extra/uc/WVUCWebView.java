// Stand-in for the WindVane web container SDK's UC web view (android.taobao.windvane.extra.uc): a
// UC-style web view (here always rendered by the system web view) that registers the app's
// JavaScript bridge plugins by name, lays its UI model's loading and error views over the page,
// opens a file chooser for pages that ask for one and goes back through the page history.
package android.taobao.windvane.extra.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.UCExtension;

import d.c.b.b0.b_2;
import d.c.b.p.s_2;
import web.bridge.core.view.WebViewUiModel;

public class WVUCWebView extends WebView implements b_2 {
    /** The core type reported for the system web view, the only core of this stand-in. */
    public static final int CORE_TYPE_SYSTEM = 2;
    private static final String TAG = "WVUCWebView";
    private static final int FILE_CHOOSER_REQUEST = 0x5755;

    public final Context context;
    private final s_2 pluginEntries;
    private final UCExtension ucExtension = new UCExtension();
    private WebViewUiModel wvUIModel;
    private ValueCallback<Uri[]> pendingFileChooser;

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.pluginEntries = new s_2(context, this);
    }

    /** Notes which core the app asks for; the stand-in always renders with the system one. */
    public static void setUseSystemWebView(boolean use) {
        Log.d(TAG, "system web view asked for: " + use);
    }

    public int getCurrentViewCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public UCExtension getUCExtension() {
        return ucExtension;
    }

    /** Registers a bridge plugin that pages call by name. */
    public void addJsObject(String name, Object plugin) {
        pluginEntries.a(name, plugin);
    }

    public WebViewUiModel getWvUIModel() {
        if (wvUIModel == null) {
            wvUIModel = new WebViewUiModel(context, this);
        }
        return wvUIModel;
    }

    public void setWvUIModel(WebViewUiModel model) {
        this.wvUIModel = model;
    }

    /** Goes one page back; false when there is no page to go back to. */
    /** Raises a DOM event of this name on the page's document, as the container's native events do. */
    public void fireEvent(String event) {
        evaluateJavascript("(function(){var e=document.createEvent('Events');e.initEvent('" + event
                + "',true,true);document.dispatchEvent(e);})()", null);
    }

    public boolean back() {
        if (isDestroied() || !canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    public void coreDestroy() {
        if (pendingFileChooser != null) {
            pendingFileChooser.onReceiveValue(null);
            pendingFileChooser = null;
        }
        destroy();
    }

    /** Hands the result of a file chooser this view opened back to the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFileChooser == null) {
            return;
        }
        ValueCallback<Uri[]> callback = pendingFileChooser;
        pendingFileChooser = null;
        callback.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(client == null ? null : new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                getWvUIModel().onPageStarted();
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                getWvUIModel().onPageFinished();
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                getWvUIModel().onPageFailed();
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                client.onReceivedHttpError(view, request, response);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return client.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(client == null ? null : new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (client.onShowFileChooser(view, callback, params)) {
                    return true;
                }
                return openFileChooser(callback, params);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }

    private boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (!(context instanceof Activity)) {
            return false;
        }
        if (pendingFileChooser != null) {
            pendingFileChooser.onReceiveValue(null);
        }
        pendingFileChooser = callback;
        try {
            ((Activity) context).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
            return true;
        } catch (RuntimeException e) {
            pendingFileChooser = null;
            return false;
        }
    }
}
