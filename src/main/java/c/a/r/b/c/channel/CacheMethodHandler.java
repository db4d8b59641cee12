/*
 * Answers two cache calls from Flutter: "getCache" runs RequestTask2 and "requestBundle" runs
 * BundleRequestTask, both on a shared background executor, and any other method gets
 * notImplemented. Each call reads the url, ua and header arguments, and an empty url or a failed
 * read replies null at once. The tasks use the cache bridge captured at construction and reply
 * through the main-thread handler.
 */
package c.a.r.b.c.channel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ui.helper.AppHelper;
import app.reflect.contract.Callbacks;
import kraken.util.KrakenEmptyListener;
import app.resource.prefetch.callback.AvatarEditCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class CacheMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Static single-thread pool shared by every handler, so queued requests run one at a time in
     * submission order.
     */
    public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public Callbacks cacheBridge;
    public Handler mainHandler;

    public CacheMethodHandler() {
        // Read once here; later reassignment of AppHelper.bridgeHolder does not reach this
        // handler.
        this.cacheBridge = AppHelper.bridgeHolder;
        if (this.cacheBridge != null) {
            try {
                Objects.requireNonNull((KrakenEmptyListener) this.cacheBridge);
                try {
                    // Runs only when a bridge is present and passes the KrakenEmptyListener cast;
                    // its failures are logged and ignored.
                    AvatarEditCallback.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Bound to the main looper, so it can be built on any thread and still deliver replies on
        // the platform thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Method names are compared case-insensitively, so "GETCACHE" also matches.
        if ("getCache".equalsIgnoreCase(call.method)) {
            try {
                String url = (String) call.argument("url");
                String userAgent = (String) call.argument("ua");
                Map headers = null;
                try {
                    // A header argument that is not a map is logged and treated as null, and the
                    // request still goes ahead.
                    headers = (Map) call.argument("header");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    result.success(null);
                } else {
                    executor.submit(new RequestTask2(this, url, userAgent, headers, result));
                }
            } catch (Throwable throwable) {
                // A url or ua argument that is not a string lands here and gets a null reply.
                result.success(null);
            }
        } else if ("requestBundle".equalsIgnoreCase(call.method)) {
            try {
                String url = (String) call.argument("url");
                String userAgent = (String) call.argument("ua");
                Map headers = null;
                try {
                    headers = (Map) call.argument("header");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    result.success(null);
                } else {
                    executor.submit(new BundleRequestTask(this, url, userAgent, headers, result));
                }
            } catch (Throwable throwable) {
                result.success(null);
            }

        } else {
            result.notImplemented();
        }
    }
}
