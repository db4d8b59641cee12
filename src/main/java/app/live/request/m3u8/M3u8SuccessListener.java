package app.live.request.m3u8;

import android.text.TextUtils;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/**
 * Keeps a fetched master play list with the time its request took, and tells the callback.
 */
public class M3u8SuccessListener implements IRequestCallback {
    public final LiveM3u8RequestManager manager;
    public final long startTime;
    public final String url;
    public final LiveM3u8RequestManager.Callback callback;

    public M3u8SuccessListener(LiveM3u8RequestManager manager, long startTime, String url,
            LiveM3u8RequestManager.Callback callback) {
        this.manager = manager;
        this.startTime = startTime;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onCallback(IResponse response) {
        String content = response == null ? null : response.getSource();
        if (TextUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onFail(response == null ? null : response.getRetCode(), "empty m3u8");
            }
            return;
        }
        long cost = System.currentTimeMillis() - startTime;
        manager.put(url, content, cost);
        if (callback != null) {
            callback.onSuccess(url, content, cost);
        }
    }
}
