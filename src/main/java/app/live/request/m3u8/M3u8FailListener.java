package app.live.request.m3u8;

import android.util.Log;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/**
 * A master play list request failed: nothing is kept, the callback hears the code and message.
 */
public class M3u8FailListener implements IRequestCallback {
    public final LiveM3u8RequestManager manager;
    public final LiveM3u8RequestManager.Callback callback;

    public M3u8FailListener(LiveM3u8RequestManager manager, LiveM3u8RequestManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCallback(IResponse response) {
        String code = response == null ? null : response.getRetCode();
        String message = response == null ? null : response.getRetMessage();
        Log.e("LiveM3u8Request", "m3u8 master request failed: " + code + " " + message);
        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
