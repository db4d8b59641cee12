/*
 * Runs a "getCache" call off the main thread and replies to Flutter with bundle bytes on the main
 * thread. It tries BundleCacheManager's cached copy under a query-less key, then a local copy for
 * the full url. Only if both decline does it start a BundleDownloader download whose listener
 * feeds the same callback. Without a cache bridge, or when any step throws, the reply is null.
 */
package c.a.r.b.c.channel;

import android.text.TextUtils;

import app.reflect.contract.Callbacks;
import app.resource.bundle.cache.manager.BundleCacheManager;
import app.resource.bundle.cache.manager.BundleDownloader;
import kraken.util.KrakenEmptyListener;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Objects;

public class RequestTask2 implements Runnable {

    public final CacheMethodHandler plugin;
    public final String url;
    public final String userAgent;
    public final Map headers;
    public final MethodChannel.Result result;

    public RequestTask2(CacheMethodHandler plugin, String url, String userAgent,
                        Map headers, MethodChannel.Result result) {
        this.plugin = plugin;
        this.url = url;
        this.userAgent = userAgent;
        this.headers = headers;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (plugin.cacheBridge != null) {
                String url = this.url;
                String userAgent = this.userAgent;
                Map headers = this.headers;
                // Every source reports through this callback, which posts the bytes to the main
                // handler because a Flutter result must be answered on the platform thread.
                Callbacks.ResultCallback resultCallback = new Callbacks.ResultCallback() {//完成回调
                    @Override
                    public void onResult(boolean status, byte[] data, Object... args) {
                        try {
                            plugin.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    result.success(data);
                                }
                            });
                        } catch (Throwable throwable) {
                            plugin.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    result.success(null);
                                }
                            });
                        }
                    }
                };
                // Throws when the bridge is not a KrakenEmptyListener, and the outer catch then
                // replies null.
                Objects.requireNonNull((KrakenEmptyListener) plugin.cacheBridge);
                try {
                    BundleCacheManager cacheManager = BundleCacheManager.getInstance();
                    Objects.requireNonNull(cacheManager);
                    // CacheMethodHandler submits only non-empty urls, so tasks it creates always
                    // take this branch.
                    if (!TextUtils.isEmpty(url)) {
                        // the url without its query is the cache key
                        String key = url.split("\\?")[0];
                        // serveLocal is tried only when serveCached returns false, and the
                        // download only when both return false; the local lookup and the download
                        // still use the full url with its query.
                        if (!cacheManager.serveCached(resultCallback, key)
                                && !cacheManager.serveLocal(url, userAgent, headers, resultCallback)) {
                            BundleCacheManager.DownloadListener listener =
                                    cacheManager.createDownloadListener(resultCallback, key, url);
                            // Headers from the call reach only serveLocal and the download, not
                            // the cached lookup.
                            BundleDownloader.getInstance().download(url, userAgent, headers, listener);
                        }
                    }
                } catch (Throwable throwable) {
                    // A throw from any cache or download step replies null; if nothing throws, the
                    // reply is left to the callback.
                    plugin.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(null);
                        }
                    });
                    throwable.printStackTrace();
                }
            } else {
                plugin.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.success(null);
                    }
                });
            }
        } catch (Throwable e) {
            plugin.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    result.success(null);
                }
            });
            e.printStackTrace();
        }
    }
}
