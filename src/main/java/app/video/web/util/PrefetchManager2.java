package app.video.web.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.video.prefetch.HtmlPrefetcher;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Prefetching of web pages the app is about to show (switch webview_config/pagePrefetch = "1"):
 * the html of a page is fetched once and kept until the page has been left.
 */
public class PrefetchManager2 {

    public static final boolean enabled = "1".equals(OrangeConfigImpl.a.getConfig("webview_config", "pagePrefetch", "0"));

    public static final Map<String, HtmlPrefetcher> prefetched = new ConcurrentHashMap<>();

    public static void prefetch(String url) {
        if (!enabled || TextUtils.isEmpty(url) || prefetched.containsKey(url)) {
            return;
        }
        prefetched.put(url, new HtmlPrefetcher(url));
    }

    /** The page was left: its prefetched html is dropped. */
    public static void release(String url) {
        if (url != null) {
            prefetched.remove(url);
        }
    }
}
