package app.core.base.common.net.http;

import android.app.Activity;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.util.Map;

/**
 * The live room's HTTP requests over the shared LFHttpClient. requestType picks the method of
 * the next request: "1" posts, anything else gets.
 */
public class HttpClient {

    public static final String TYPE_POST = "1";

    public String requestType;

    public static class Holder {
        public static final HttpClient INSTANCE = new HttpClient();
    }

    public void request(Activity activity, String url, Map<String, String> params,
                        LFHttpClient.ResponseCallback<?> callback) {
        if (TYPE_POST.equals(requestType)) {
            LFHttpClient.getInstance().postAsync(activity, url, params, callback);
        } else {
            LFHttpClient.getInstance().getAsync(activity, url, params, callback);
        }
    }
}
