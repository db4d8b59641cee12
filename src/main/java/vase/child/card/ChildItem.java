/*
 * Holds the image string and click action of one looped card entry. The JSON constructor sets
 * action only when an "action" key exists, while the no-argument constructor leaves both fields
 * null.
 */
package vase.child.card;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

public class ChildItem {
    public Action action;
    public String img;

    public ChildItem() {
    }

    public ChildItem(JSONObject json) {
        if (json.containsKey("action")) {
            this.action = Action.formatAction(json.getJSONObject("action"));
        }
        this.img = DebugModule.optString(json, "img", null);
    }
}
