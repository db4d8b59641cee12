package shared.modules.base.live;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The live tab of the detail page: the live room it shows, its title and the live state.
 */
public class LiveTabData implements Serializable {
    public String title;
    public String liveId;
    public String url;
    public int liveState;

    /** Null for a null block or one without a live id. */
    public static LiveTabData parse(JSONObject object) {
        if (object == null || object.getString("liveId") == null) {
            return null;
        }
        LiveTabData data = new LiveTabData();
        data.title = object.getString("title");
        data.liveId = object.getString("liveId");
        data.url = object.getString("url");
        data.liveState = object.getIntValue("liveState");
        return data;
    }
}
