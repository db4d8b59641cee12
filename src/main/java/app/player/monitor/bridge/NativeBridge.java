package app.player.monitor.bridge;

import com.alibaba.fastjson.JSONObject;

/**
 * The ad info behind a monitor record: an entry of the session's ad mapping (adVid, url, source,
 * ad_request_id, scene_id ...). A missing entry reads as an empty one.
 */
public class NativeBridge {
    public final JSONObject adInfo;

    public NativeBridge(JSONObject adInfo) {
        this.adInfo = adInfo != null ? adInfo : new JSONObject();
    }

    public static NativeBridge from(JSONObject adInfo) {
        return new NativeBridge(adInfo);
    }

    /** The entry's value for the key as text, or null. */
    public String getString(String key) {
        return adInfo.getString(key);
    }
}
