package shared.app.base.video;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Checks on the video ids and video nodes of the feed.
 */
public class Logger2 {

    /** The id without surrounding blanks; null stays null. */
    public static String normalizeId(String id) {
        return id == null ? null : id.trim();
    }

    /** Whether the item was rendered from the stored (cached) feed, which marks it "isFake" "1". */
    public static boolean isCachedVideo(FeedItemValue item) {
        return item != null && item.extend != null && "1".equals(String.valueOf(item.extend.get("isFake")));
    }

    /** Whether a node's data describes a playable video: it has a preview. */
    public static boolean isValidVideoNode(JSONObject data) {
        return data != null && data.getJSONObject("preview") != null;
    }
}
