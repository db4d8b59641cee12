/*
 * Parses one detail card from a fastjson JSONObject into public fields. String fields are read
 * with DebugModule.optString defaults, and the header color falls back to "#000000". Each action
 * is formatted only when its key is present. The button style comes from "button", or from
 * "recommendButton" when the first parse yields null.
 */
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

    public ChildDetailItem(JSONObject json) {
        this.bgColor = DebugModule.optString(json, "bgColor", null);
        this.headTitle = DebugModule.optString(json, "headTitle", null);
        // headColor is the only string with a non-null default, so it can be used as a color even
        // when the JSON omits it.
        this.headColor = DebugModule.optString(json, "headColor", "#000000");
        this.title = DebugModule.optString(json, "title", null);
        if (json.containsKey("action")) {
            this.action = Action.formatAction(json.getJSONObject("action"));
        }
        if (json.containsKey("buttonAction")) {
            this.buttonAction = Action.formatAction(json.getJSONObject("buttonAction"));
        }
        // "recommendButton" is tried only when parsing "button" returns null, so a parsed "button"
        // style always wins. ChildDetailHolder ignores button clicks when both give null.
        LabelStyle buttonStyle = LabelStyle.parse(json.getJSONObject("button"));
        this.button = buttonStyle;
        if (buttonStyle == null) {
            this.button = LabelStyle.parse(json.getJSONObject("recommendButton"));
        }
        this.img = DebugModule.optString(json, "img", null);
        // corner stays null when the key is absent.
        if (json.containsKey("corner")) {
            this.corner = LabelStyle.parse(json.getJSONObject("corner"));
        }
    }
}
