package app.main.net.data.api.model.recommend;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed part of a recommendation request to the columbus gateway: which module codes (ms_codes)
 * answer and for which biz.
 */
public class RecommendRequestBody {
    public String msCodes = "2019071900";
    public String biz = "shortvideo_android";
    public String api = "mtop.youku.columbus.gateway.new.execute";
    public String version = "1.0";
    /** Held while the extras are changed from outside the request thread. */
    public static final Object lock = new Object();
    /** Page-level request parameters (page size/no, biz and node keys, …) sent with each request. */
    public final Map<String, String> params = new HashMap<>();
    /** Extra data handed from the page's scheme to the request (e.g. "schemeParams"). */
    public final Bundle extras = new Bundle();
    /** The page layout ("shuanglie" for the two-column feed). */
    public String layoutType;
    /** The session the server returned last, sent back with the next page. */
    public String session;

    public void putParam(String key, String value) {
        params.put(key, value);
    }
}
