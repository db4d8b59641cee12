package com.youku.evnelor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import android.taobao.windvane.webview.WVWebView;

import app.evnelor.webview.wv.WebViewSetup;

import app.util.LogUtils;
import popview.base.PopView2;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;

import org.json.JSONException;

import d.c.b.b0.b_2;

/**
 * Pop layer view that shows a web page: the "url" of the config params, with hardware acceleration
 * when the params ask for it ("enableHardwareAcceleration"). Old-format page configs become this
 * type (see PageConfigManager).
 */
@PLViewInfo(type = "webview")
public class EvneLorWebView extends PopView2<View, HuDongPopRequest> {
    public WebView webView;
    public String url;

    public EvneLorWebView(Context context) {
        super(context);
    }

    @Override
    public void createView(Context context, PopRequest request) throws JSONException {
        url = getParam("url");
        if (TextUtils.isEmpty(url)) {
            LogUtils.logTrackError("containerLifeCycle", HuDongPopRequest.getUUID(request), "EvneLorWebView.url is empty.close.");
            closeView();
            return;
        }
        webView = new WVWebView(context);
        WebViewSetup.setupWebView(context, this);
        if (!Boolean.parseBoolean(getParam("enableHardwareAcceleration"))) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                logConsoleMessage(EvneLorWebView.this, consoleMessage);
                return super.onConsoleMessage(consoleMessage);
            }
        });
        vipView = webView;
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseConfigItem item = HuDongPopRequest.getConfigFromRequest(request);
        if (item != null) {
            // The threshold is scaled to a 0-255 alpha, as for the weex view.
            setPenetrateAlpha((int) (item.modalThreshold * 255.0));
            setCloseButtonVisible(item.showCloseBtn);
        }
        webView.loadUrl(url);
    }

    /** The web view as the web container sees it. */
    public b_2 getWebView() {
        return webView instanceof b_2 ? (b_2) webView : null;
    }

    /** Whether the page's loads are marked for the cache. */
    public boolean useCacheMark = true;

    public void setUseCacheMark(boolean useCacheMark) {
        this.useCacheMark = useCacheMark;
    }

    /** Logs a console message of the page, with the url of the view that printed it. */
    public static void logConsoleMessage(EvneLorWebView webView, ConsoleMessage consoleMessage) {
        if (consoleMessage == null) {
            return;
        }
        LogUtils.logInfo("EvneLorWebView.console.{%s}: %s (%s:%s)", webView == null ? "" : webView.url,
                consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
    }

    @Override
    public void destroyView() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.destroyView();
    }
}
