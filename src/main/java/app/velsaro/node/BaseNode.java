package app.velsaro.node;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** One tracked user event on a page: what happened (eventType) to which node (nodeKey). */
public class BaseNode {
    public String pageName;
    public String eventType;
    public String nodeKey;
    public Map<String, Object> trackParams;
    /** For "scroll" events: scrollSpeedX / scrollSpeedY and the like. */
    public JSONObject scrollData;
}
