/*
 * Fallback handler that first calls Nav.k with l set to true. If k returns false and
 * AppContextHolder.webViewEnabled is on, it opens http and https urls through the WebLauncher that
 * ServiceLocator provides.
 */
package url.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.service.ServiceLocator;
import app.core.service.web.WebLauncher;

import base.common.AppContextHolder;

import com.taobao.android.nav.Nav;

/**
 * 不能处理的URL, 打开WebView，目前支持Http和Https
 */
public class WebUrlHandler extends UrlHandler {

    /**
     * Every construction adds another NavIntentFilter to Nav.a. ScanResultListener constructs one
     * for each non-"NOT_SUPPORT" camera failure.
     */
    public WebUrlHandler() {
        NavIntentFilter navIntentFilter = new NavIntentFilter(this);
        Nav.a.add(navIntentFilter);
    }

    @Override
    public boolean handle(Activity activity, String url) {
        // 不能处理的URL, 使用WebView打开，这可能是一个有问题的URL
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Nav nav = new Nav(activity);
            nav.l = true;
            boolean handle = false;
            if (nav.k(url)) {
                handle = true;
            } else if (AppContextHolder.webViewEnabled) {
                // Example: a custom-scheme url that k rejects returns false even when the web view
                // is enabled.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    WebLauncher webLauncher = ServiceLocator.get(WebLauncher.class);
                    webLauncher.goWebView(activity, url);
                    handle = true;
                }
            }
            return handle;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
