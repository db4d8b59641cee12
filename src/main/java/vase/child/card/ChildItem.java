package vase.child.card;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

public class ChildItem {
    public Action action;
    public String img;

    public ChildItem() {
    }

    /**
     * Keys that are absent leave action null and img null.
     */
    public ChildItem(JSONObject jSONObject) {
        if (jSONObject.containsKey("action")) {
            this.action = Action.formatAction(jSONObject.getJSONObject("action"));
        }
        this.img = DebugModule.optString(jSONObject, "img", null);
    }
}
