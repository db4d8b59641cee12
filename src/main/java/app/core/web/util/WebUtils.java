package app.core.web.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.helpers.MiscUtils;
import app.context.AppContext;

/**
 * Helpers of the app's web pages and their JS bridge: opening pages, answering and calling the
 * page's JavaScript, and the cookies kept for them.
 */
public class WebUtils {

    private static final String TAG = "WebUtils";

    /** The urls of the web channels shown so far. */
    public static final List<String> urlList = new CopyOnWriteArrayList<>();

    /** Web pages of the home page that still show their loading background. */
    public static final List<Object> pendingListeners = new CopyOnWriteArrayList<>();

    /** Reports that a web page starts loading: its url, the container and the page showing it. */
    public static void reportPageLoad(String url, String container, String pageName, String activityName) {
        java.util.HashMap<String, String> args = new java.util.HashMap<>();
        args.put("url", url == null ? "" : url);
        args.put("container", container);
        args.put("activity", activityName);
        com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder = new com.ut.mini.UTHitBuilders.UTCustomHitBuilder("web_page_load");
        builder.setEventPage(pageName);
        builder.setProperties(args);
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile boolean webPrepared;

    /**
     * Loads the system WebView once, ahead of the first page (the first WebView of a process is
     * slow to make otherwise).
     */
    public static void init() {
        if (webPrepared) {
            return;
        }
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        try {
            WebSettings.getDefaultUserAgent(context);
            webPrepared = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "web view not available", e);
        }
    }

    public static void initWeb() {
        init();
    }

    public static void prepareWeb() {
        init();
    }

    /** A well-formed url of any scheme the web pages handle. */
    public static boolean isUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    /** Domains whose pages may read the signed-in user's data through the bridge. */
    public static final String[] TRUSTED_DOMAINS = {"youku.com", "laifeng.com"};

    /** A http(s) page served from one of {@link #TRUSTED_DOMAINS} (or a sub-domain of one). */
    public static boolean isTrustedUrl(String url) {
        if (url == null || !(URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url))) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : TRUSTED_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** Records that the page called a bridge method (bridge calls are logged with the page url). */
    public static void notifyMethodCall(WebView webView, String method) {
        Log.i(TAG, "bridge method " + method + " called by " + (webView == null ? null : webView.getUrl()));
    }

    /** The same notice for a page in the UC web view. */
    public static void notifyMethodCall(com.uc.webview.export.WebView webView, String method) {
        Log.i(TAG, "bridge method " + method + " called by " + (webView == null ? null : webView.getUrl()));
    }

    /**
     * Opens the url for a result: the activity hears back under requestCode when the page that shows
     * it closes; the bundle (may be null) goes to that page.
     */
    public static void openUrl(android.app.Activity activity, String url, Bundle extras, int requestCode) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "openUrl: no activity for " + url, e);
        }
    }

    /** Opens the url, handing the bundle to the page that shows it. */
    public static void openPage(Context context, String url, Bundle extras) {
        MiscUtils.openUrl(context, extras, url);
    }

    /** The bridge's answer as JSON text. */
    public static String toJson(Map<String, ?> values) {
        return JSON.toJSONString(values);
    }

    /** The values as a query string: "k1=v1&k2=v2", keys and values URL-encoded. */
    public static String encodeParams(Map<String, ?> values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(String.valueOf(entry.getValue())));
            }
        }
        return builder.toString();
    }

    /** Calls the page's JavaScript function with the values as one JSON argument, on the main thread. */
    public static void callJs(final WebView webView, String function, Map<String, ?> values) {
        if (webView == null || function == null) {
            return;
        }
        final String script = function + "(" + toJson(values) + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** Writes the web cookies to storage, as before the process ends. */
    public static void releaseResources() {
        try {
            CookieManager.getInstance().flush();
        } catch (RuntimeException e) {
            Log.w(TAG, "cookies not flushed", e);
        }
    }

    /** Opens the url as a page with the extras. */
    public static void navigate(Context context, String url, Bundle extras) {
        openPage(context, url, extras);
    }
}
