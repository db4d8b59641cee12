package app.video.web.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.HashMap;

import app.context.AppContext;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.uc.webview.export.WebSettings;
import com.youku.phone.SystemWebActivity;
import com.youku.usercenter.passport.api.Passport;

/**
 * The web page's (WVWebViewActivity) helpers on top of the shared web helpers: which urls it may
 * show and how, the user agent, native links, downloads and the page's load reports.
 */
public class WebUtils extends app.core.web.util.WebUtils {

    /**
     * Hosts outside the app's own domains that serve pages which the app's own youku:// links
     * open in this page: the settings page's privacy centre (SettingsMainFragmentV3), on its live
     * host and on its WAP-environment host. Their pages are shown; the bridge does not trust them
     * ({@link #isTrustedUrl}).
     */
    public static final String[] PAGE_HOSTS = {"market.m.taobao.com", "market.wapa.taobao.com"};

    /** A youku:// link may only wrap a page of the app's own domains or of {@link #PAGE_HOSTS}. */
    public static boolean isInWhiteList(String url) {
        if (isTrustedUrl(url)) {
            return true;
        }
        if (!(URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url))) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        for (String pageHost : PAGE_HOSTS) {
            if (pageHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /** The web view's user agent with the app's name and version added. */
    public static String buildUserAgent(WebSettings settings) {
        String ua = settings == null ? null : settings.getUserAgentString();
        String suffix = "Youku/" + AppContext.getVersionName();
        if (TextUtils.isEmpty(ua)) {
            return suffix;
        }
        return ua.contains(suffix) ? ua : ua + " " + suffix;
    }

    /** The page's load times (ms): app start to launch, init, load and render. */
    public static void reportLoadTime(String url, String container, String pageName, String extra, double appStartTime,
                                      double initTime, double loadTime, double renderTime) {
        HashMap<String, String> args = new HashMap<>();
        args.put("url", url);
        args.put("container", container);
        args.put("page", pageName);
        args.put("appStartTime", String.valueOf((long) appStartTime));
        args.put("initTime", String.valueOf((long) initTime));
        args.put("loadTime", String.valueOf((long) loadTime));
        args.put("renderTime", String.valueOf((long) renderTime));
        if (!TextUtils.isEmpty(extra)) {
            args.put("extra", extra);
        }
        ServiceFacade.sendCustomEvent("page_youkuh5", 19999, "loadtime", url, container, args);
    }

    /** A page was opened in container; source is where the link came from. */
    public static void reportPageOpen(String url, String container, String pageName, String source) {
        HashMap<String, String> args = new HashMap<>();
        args.put("url", url);
        args.put("container", container);
        args.put("page", pageName);
        args.put("source", source == null ? "" : source);
        ServiceFacade.sendCustomEvent("page_youkuh5", 19999, "pageopen", url, container, args);
    }

    /**
     * Links that are not web pages (youku://, tel:, other apps) open natively through the
     * navigator; true when one was opened.
     */
    public static boolean handleSchemeUrl(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url) || URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)
                || url.startsWith("javascript:") || url.startsWith("about:")) {
            return false;
        }
        try {
            Nav nav = new Nav(context);
            if (extras != null) {
                nav.withExtras(extras);
            }
            return nav.toUri(Uri.parse(url));
        } catch (Throwable t) {
            return false;
        }
    }

    /** Pages of the app's own domains are always shown in the app's web page (with its bridges). */
    public static boolean isWebViewUrl(String url) {
        return isTrustedUrl(url);
    }

    /**
     * Pages the UC page must not show (prefixes listed, comma-separated, in
     * webview_config/notUCUrls): they open in the plain system web page.
     */
    public static boolean isBlockedUrl(String url) {
        return startsWithListed("webview_config", "notUCUrls", url);
    }

    /** Whether url starts with one of the prefixes listed (comma-separated) in the config's group/key. */
    public static boolean startsWithListed(String group, String key, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String list = OrangeConfigImpl.a.getConfig(group, key, "");
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String prefix : list.split(",")) {
            String p = prefix.trim();
            if (!p.isEmpty() && url.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the url in the system web page, with the extras of the page it comes from. */
    public static void openInOtherPage(Activity activity, String url, Bundle extras) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, SystemWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Pages a transparent (overlay) web page may show: only pages of the app's own domains, since
     * they are drawn over other pages.
     */
    public static boolean isAllowedUrl(String url) {
        return isTrustedUrl(url);
    }

    /** Sets up the web engine before the first page. */
    public static void initSdk() {
        init();
    }

    /** Pages of the app's own domains carry the spm of the page that opened them. */
    public static boolean isSpmUrl(String url) {
        return isTrustedUrl(url);
    }

    /** Adds one "key=value" parameter to the url's query, before any fragment. */
    public static String appendParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String separator = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + param + fragment;
    }

    /** The signed-in user's session token; null when nobody is signed in. */
    public static String getSessionId() {
        return Passport.isLogin() ? Passport.getSToken() : null;
    }

    /**
     * Gets the web engine ready for the site before the page loads; the session is not handed to
     * the site here (the account SDK's cookies do that).
     */
    public static void warmUp(Context context, String siteUrl, String sessionId) {
        if (context == null || TextUtils.isEmpty(siteUrl)) {
            return;
        }
        init();
    }

    /** Downloads a file a page offers with the system download manager (name from the server's header). */
    public static void startDownload(Context context, String url, String contentDisposition) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String name = URLUtil.guessFileName(url, contentDisposition, null);
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
            }
        } catch (RuntimeException e) {
            android.util.Log.e("WebUtils", "download failed: " + url, e);
        }
    }
}
