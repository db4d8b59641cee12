/*
 * Parses a feed pack header from a JSON object: how many components the pack holds, its title and
 * a jump Action. The parser returns null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class FeedPack implements Serializable {

    /**
     * feed包组件的数量
     */
    public int componentPackCount;

    /**
     * feed包标题
     */
    public String title;

    /**
     * action统一跳转数据模型
     */
    public Action action;

    public static FeedPack formatFeedPack(JSONObject object) {
        if (object == null) {
            return null;
        }
        FeedPack feedPack = new FeedPack();

        if (object.containsKey("componentPackCount")) {
            // Uses fastjson's getIntValue and getString directly rather than DebugModule, so a
            // null count becomes 0 and a null title stays null.
            feedPack.componentPackCount = object.getIntValue("componentPackCount");
        }
        if (object.containsKey("title")) {
            feedPack.title = object.getString("title");
        }
        if (object.containsKey("action")) {
            feedPack.action = Action.formatAction(DebugModule.optJSONObject(object, "action"));
        }
        return feedPack;
    }
}
