package app.live.container.feature.module.http;

import android.app.Activity;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.util.Map;

/**
 * Sends one POST through the Laifeng HTTP client when run (on the live room's worker thread).
 */
public class HttpPostRunnable implements Runnable {
    public final Activity activity;
    public final String url;
    public final Map<String, String> params;
    public final LFHttpClient.ResponseCallback<?> callback;

    public HttpPostRunnable(Activity activity, String url, Map<String, String> params, LFHttpClient.ResponseCallback<?> callback) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        LFHttpClient.getInstance().postAsync(activity, url, params, callback);
    }
}
