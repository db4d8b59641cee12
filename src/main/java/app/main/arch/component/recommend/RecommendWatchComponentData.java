package app.main.arch.component.recommend;

import com.alibaba.fastjson.JSONObject;

/**
 * The recommend-to-watch card's own data: the paging session, the key and type its behaviour
 * report carries, and how long (in seconds) the page waits in full screen before asking for it.
 */
public class RecommendWatchComponentData {
    public String session;
    public String recommendKey;
    public int recommendType;
    public long delaySeconds;

    /** Reads the card's data object; null gives null. */
    public static RecommendWatchComponentData parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        RecommendWatchComponentData result = new RecommendWatchComponentData();
        result.session = data.getString("session");
        result.recommendKey = data.getString("recommendKey");
        result.recommendType = data.getIntValue("recommendType");
        result.delaySeconds = data.getLongValue("delaySeconds");
        return result;
    }

    public String getSession() {
        return session;
    }

    public String getRecommendKey() {
        return recommendKey;
    }

    public int getRecommendType() {
        return recommendType;
    }
}
