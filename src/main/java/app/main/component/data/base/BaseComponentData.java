package app.main.component.data.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.fullscreenplugin.videorecommend.data.ZoneInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the play-end recommendation card: when the panel shows (seconds before the end, or
 * after the score, how long it stays), its background and the zones it lists.
 */
public class BaseComponentData implements Serializable {
    public int displaySecondsBeforeEnd;
    public int displaySecondsWithoutEnd;
    public String displayTimePointType;
    public String backgroundImageUrl;
    public int epilogueTime;
    public boolean connectedScoreSwitch;
    public int displaySeconds;
    public int displayAfterScoreSeconds;
    public int remainingSeconds;
    public int totalSeconds;
    public int maxSeconds;
    public int minSeconds;
    public List<ZoneInfo> zoneInfos;
    /** The server's session of the card, sent back when the card's data is refreshed. */
    public String session;

    public String getSession() {
        return session;
    }

    /** The card data of a node's data object; null for null. */
    public static BaseComponentData parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        BaseComponentData d = new BaseComponentData();
        d.displaySecondsBeforeEnd = data.getIntValue("displaySecondsBeforeEnd");
        d.displaySecondsWithoutEnd = data.getIntValue("displaySecondsWithoutEnd");
        d.displayTimePointType = data.getString("displayTimePointType");
        d.backgroundImageUrl = data.getString("backgroundImageUrl");
        d.epilogueTime = data.getIntValue("epilogueTime");
        d.connectedScoreSwitch = data.getBooleanValue("connectedScoreSwitch");
        d.displaySeconds = data.getIntValue("displaySeconds");
        d.displayAfterScoreSeconds = data.getIntValue("displayAfterScoreSeconds");
        d.remainingSeconds = data.getIntValue("remainingSeconds");
        d.totalSeconds = data.getIntValue("totalSeconds");
        d.maxSeconds = data.getIntValue("maxSeconds");
        d.minSeconds = data.getIntValue("minSeconds");
        d.session = data.getString("session");
        JSONArray zones = data.getJSONArray("zoneInfos");
        if (zones != null) {
            d.zoneInfos = zones.toJavaList(ZoneInfo.class);
        }
        return d;
    }
}
