package vase.child.card;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import app.child.alvenia.model.LabelStyle;

public class ChildDetailItem {
    public Action action;
    public Action buttonAction;
    public String headColor;
    public String headTitle;
    public String img;
    public String title;
    public String bgColor;
    public LabelStyle corner;
    public LabelStyle button;

    public ChildDetailItem(JSONObject jSONObject) {
        this.bgColor = DebugModule.optString(jSONObject, "bgColor", null);
        this.headTitle = DebugModule.optString(jSONObject, "headTitle", null);
        // headColor falls back to black when the key is missing. The other text fields fall back
        // to null.
        this.headColor = DebugModule.optString(jSONObject, "headColor", "#000000");
        this.title = DebugModule.optString(jSONObject, "title", null);
        if (jSONObject.containsKey("action")) {
            this.action = Action.formatAction(jSONObject.getJSONObject("action"));
        }
        if (jSONObject.containsKey("buttonAction")) {
            this.buttonAction = Action.formatAction(jSONObject.getJSONObject("buttonAction"));
        }
        // The button style comes from "button" first. Only if that parses to null is
        // "recommendButton" tried, so a present "button" hides the other key.
        LabelStyle parse = LabelStyle.parse(jSONObject.getJSONObject("button"));
        this.button = parse;
        if (parse == null) {
            this.button = LabelStyle.parse(jSONObject.getJSONObject("recommendButton"));
        }
        this.img = DebugModule.optString(jSONObject, "img", null);
        if (jSONObject.containsKey("corner")) {
            this.corner = LabelStyle.parse(jSONObject.getJSONObject("corner"));
        }
    }
}
