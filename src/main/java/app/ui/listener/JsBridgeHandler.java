/*
 * Each bridge method ignores its args string and returns "{}" whether or not it reported the call,
 * so the page cannot tell a forwarded call from one made while no web view was attached.
 */
package app.ui.listener;

import android.taobao.windvane.extra.uc.WVUCWebView;

import app.web.bridge.WebPlugin;
import app.core.web.util.WebUtils;

/**
 * 每个方法只把自己的方法名交给 WebUtils，并返回空 JSON。
 */
public class JsBridgeHandler implements WebPlugin {

    /**
     * Public and not final, so other code may replace it or set it to null after construction.
     */
    public WVUCWebView webView;

    public JsBridgeHandler(WVUCWebView webView){
        this.webView = webView;
    }

    @Override
    public String oneKeyAddCart(String args){
        // Reading the field once into a local makes the null check and the notify call use the
        // same reference even if the field changes between them.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "oneKeyAddCart");
        }
        return "{}";
    }

    @Override
    public String showLoginView(String args){
        // No login view is shown by this method itself; only the name showLoginView reaches
        // WebUtils.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "showLoginView");
        }
        return "{}";
    }

    @Override
    public String loadUrl(String args){
        // Nothing is loaded here, and the args string is dropped along with any value it carries.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "loadUrl");
        }
        return "{}";
    }

    @Override
    public String doPay(String args){
        // No payment runs in this method; it only reports the name doPay.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "doPay");
        }
        return "{}";
    }

    @Override
    public String closeActivity(String args){
        // The activity is not closed here; the call is only reported.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "closeActivity");
        }
        return "{}";
    }

    @Override
    public String notifyVipChanged(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "notifyVipChanged");
        }
        return "{}";
    }

    @Override
    public String setTitleBar(String args){
        // The title bar is left untouched by this method.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "setTitleBar");
        }
        return "{}";
    }

    @Override
    public String checkAPK(String args){
        // No check takes place here; the result is always the empty JSON object.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "checkAPK");
        }
        return "{}";
    }

    @Override
    public String startDiagnose(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "startDiagnose");
        }
        return "{}";
    }

    @Override
    public String showShareView(String args){
        // This method only reports the name; it opens no share view.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "showShareView");
        }
        return "{}";
    }

    @Override
    public String showOrderWithSKU(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "showOrderWithSKU");
        }
        return "{}";
    }

    @Override
    public String showTaoKeOrderWithSKU(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "showTaoKeOrderWithSKU");
        }
        return "{}";
    }

    @Override
    public String showUploadVideoPage(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "showUploadVideoPage");
        }
        return "{}";
    }

    @Override
    public String addCollectionVideo(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "addCollectionVideo");
        }
        return "{}";
    }

    @Override
    public String addItem2Cart(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "addItem2Cart");
        }
        return "{}";
    }

    @Override
    public String addTaoKeItem2Cart(String args){
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "addTaoKeItem2Cart");
        }
        return "{}";
    }

    @Override
    public String getGeolocation(String args){
        // No location is read here, and the reply carries no location fields.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "getGeolocation");
        }
        return "{}";
    }

    @Override
    public String setShareInfo(String args){
        // The share info in args is not stored; only the method name is reported.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "setShareInfo");
        }
        return "{}";
    }

    @Override
    public String getAliCoupon(String args){
        // The last bridge method, which reports getAliCoupon in the same way.
        WVUCWebView webView = this.webView;
        if (webView != null) {
            WebUtils.notifyMethodCall(webView, "getAliCoupon");
        }
        return "{}";
    }
}
