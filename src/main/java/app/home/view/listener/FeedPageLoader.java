/*
 * Fetches one page of 18 feed items, building request parameters from the page index, category and
 * live ids. A request goes to primaryUrl through ApiRouter when that is set, otherwise to
 * fallbackUrl through LFHttpClient with a PageCallback that hands the response to a LoadListener
 * on the UI thread. The params map is kept between calls, so keys put by earlier loads stay in it.
 */
package app.home.view.listener;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import app.login.core.base.data.json.ImageLoaders;
import app.login.live.base.core.network.ApiRouter;
import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.util.HashMap;
import java.util.Map;

public class FeedPageLoader {

    public interface LoadListener {
        void onSuccess(final String responseData, final boolean hasNextPage);
        void onFailure(final String message);
    }

    public String liveIds = null;
    public String fallbackUrl = null;
    public String primaryUrl = null;
    public int pageIndex = 0;
    public boolean hasMore = true;
    public String categoryId = null;
    public Map<String, String> params = new HashMap<>();
    public PageCallback currentCallback = null;

    public static class PageCallback extends LFHttpClient.ResponseCallback<String> {
        public LoadListener listener = null;
        /**
         * Set to true to keep the listener from being called for this request.
         */
        public boolean cancelled = false;

        @Override
        public void onCompleted(final LFHttpClient.OkHttpResponse<String> response) {
            final Activity currentActivity;
            // Results are delivered on the UI thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread the call is reposted to the top activity's UI thread; with
                // no top activity the response is dropped.
                currentActivity = ((ImageLoaders.ActionHelper) null).getTopActivity();
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(new Runnable() {@Override public void run() { onCompleted(response); }});
                }
                return;
            }
            if (response.isSuccess()) {
                if (listener != null && !cancelled) {
                    // hasNextPage is always passed as true here.
                    listener.onSuccess(response.responseData, true);
                }
            } else {
                if (listener != null && !cancelled) {
                    listener.onFailure(response.responseMessage);
                }
            }
        }

        @Override
        public void onException(final LFHttpClient.OkHttpResponse<String> response) {
            // Exceptions are not reposted and reach the listener on the calling thread.
            if (listener != null && !cancelled) {
                listener.onFailure(response.responseMessage);
            }
        }
    }

    public boolean load(final LoadListener listener) {
        // Offset is pageIndex times 18, e.g. page 2 starts at 36; page 0 uses feedtype 1 and later
        // pages use 3.
        params.put("offset", String.valueOf(pageIndex * 18));
        params.put("count", String.valueOf(18));
        if (pageIndex > 0) {
            params.put("feedtype", String.valueOf(3));
        } else {
            params.put("feedtype", String.valueOf(1));
        }

        if (categoryId != null) {
            params.put("categoryId", categoryId);
        }

        if (!TextUtils.isEmpty(liveIds)) {
            params.put("currentLiveIds", liveIds);
        }

        // With neither URL set no request is sent and the listener is never called; load returns
        // false on every path.
        if (primaryUrl != null) {
            ApiRouter.getInstance().request(primaryUrl, params, true, new FeedModule(this, listener));
        } else if (fallbackUrl != null) {
            currentCallback = new PageCallback();
            currentCallback.listener = listener;
            LFHttpClient.getInstance().getAsyncSync(null, fallbackUrl, params, currentCallback);
        }
        return false;
    }
}
