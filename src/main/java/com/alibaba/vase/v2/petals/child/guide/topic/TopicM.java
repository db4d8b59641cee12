/*
 * Holds the data for a topic entry card: title, cover image, a hot count and an optional join
 * text. bindExtraFields reads flat topic-prefixed keys. bindFields runs the base binding, then
 * reads the nested topic object, which is the only source of joinText and the click action.
 */
package com.alibaba.vase.v2.petals.child.guide.topic;

import app.child.alvenia.ActionUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.guide.BaseGuideModel;
import com.youku.arch.eastenegg.DebugModule;

/**
 * 话题入口
 */
public class TopicM extends BaseGuideModel {
    public String title;
    public String imageUrl;
    public long hotCount;
    public String joinText;

    @Override
    public void bindExtraFields(JSONObject jsonObject) {
        title = jsonObject.getString("topicTitle");
        imageUrl = jsonObject.getString("topicImageUrl");
        // A missing or null hotCount gives 0.
        // joinText is never set by flat data.
        hotCount = jsonObject.getLongValue("hotCount");
    }

    @Override
    public void bindFields(JSONObject jsonObject) {
        super.bindFields(jsonObject);
        if(jsonObject.containsKey("topic")){
            JSONObject topic = jsonObject.getJSONObject("topic");
            if(topic != null){
                title = DebugModule.optString(topic, "title", "");
                imageUrl = DebugModule.optString(topic, "img", "");
                joinText = DebugModule.optString(topic, "joinText", "");
                // A missing hotCount in the nested object falls back to the default 0 passed here.
                hotCount = DebugModule.optLong(topic, "hotCount", 0);
                action = ActionUtils.parseAction(topic, "action");
            }
        }
    }
}
