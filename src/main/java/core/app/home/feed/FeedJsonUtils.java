package core.app.home.feed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/** Reads the raw JSON of feed items. */
public class FeedJsonUtils {

    /**
     * An item may have its video cached ahead when it has a preview with a vid and is neither an
     * ad ("ucad") nor a live item ("liveInfo").
     */
    public static boolean isPreloadEligible(JSONObject item) {
        if (item == null || item.getJSONObject("ucad") != null || item.getJSONObject("liveInfo") != null) {
            return false;
        }
        JSONObject preview = item.getJSONObject("preview");
        return preview != null && !TextUtils.isEmpty(preview.getString("vid"));
    }
}
