/*
 * Runs a "requestBundle" call off the main thread for CacheMethodHandler and answers the Flutter
 * result on the main thread. It asks AppMonitor2.requestBundle for the url and user agent, and the
 * callback forwards the returned bytes. Every failure path, including a missing cache bridge,
 * replies with null instead.
 */
package c.a.r.b.c.channel;

import app.reflect.contract.Callbacks;
import kraken.util.KrakenEmptyListener;
import homebottomnav.util.AppMonitor2;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Objects;

public class BundleRequestTask implements Runnable {

    /**
     * Supplies the cache bridge to check and the main-thread handler that every reply goes
     * through.
     */
    public final CacheMethodHandler plugin;
    public final String url;
    public final String userAgent;
    public final Map headers;
    public final MethodChannel.Result result;

    public BundleRequestTask(CacheMethodHandler plugin, String url, String userAgent,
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
                // A Flutter result must be answered on the platform thread, so the bytes are
                // posted to the main handler rather than sent from the callback's thread.
                Callbacks.ResultCallback callback = new Callbacks.ResultCallback() {//完成回调
                    @Override
                    public void onResult(boolean status, byte[] data, Object... args) {
                        try {
                            plugin.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    result.success(data);
                                }
                            });
                        } catch (Throwable t) {
                            plugin.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    result.success(null);
                                }
                            });
                        }
                    }
                };

                // A cache bridge that is not a KrakenEmptyListener makes this cast throw, and the
                // outer catch then replies null.
                Objects.requireNonNull((KrakenEmptyListener) plugin.cacheBridge);
                try {
                    // If this call throws, the reply is null; if it returns normally, the reply is
                    // left to the callback.
                    AppMonitor2.requestBundle(url, userAgent, callback);
                } catch (Exception e) {
                    plugin.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(null);
                        }
                    });
                    e.printStackTrace();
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
            // Catches anything else, such as the failed cast above, so the Dart side still gets an
            // answer.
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
