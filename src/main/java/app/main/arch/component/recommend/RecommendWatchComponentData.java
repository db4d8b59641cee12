package app.main.arch.component.recommend;

import com.alibaba.fastjson.JSONObject;

/**
 * The recommend-to-watch card's own data: the paging session, the key and type its behaviour
 * report carries, and how long (in seconds) the page waits in full screen before asking for it.
 */
public class RecommendWatchComponentData extends app.main.data.dto.recommend.ComponentData {
    public String session;
    public String recommendKey;
    public int recommendType;
    public long delaySeconds;
    /** Where a tap on the card leads; null when the data names none. */
    public com.youku.arch.v2.pom.property.Action action;

    /** Reads the card's data object; null gives null. */
    public static RecommendWatchComponentData parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        RecommendWatchComponentData result = new RecommendWatchComponentData();
        result.parseComponentData(data);
        result.session = data.getString("session");
        result.recommendKey = data.getString("recommendKey");
        result.recommendType = data.getIntValue("recommendType");
        result.delaySeconds = data.getLongValue("delaySeconds");
        result.action = data.getObject("action", com.youku.arch.v2.pom.property.Action.class);
        return result;
    }

    public com.youku.arch.v2.pom.property.Action getAction() {
        return action;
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
