/*
 * Guide-card model for an activity entry. It fills a title, subtitle and image URL either from a
 * nested "activity" object or from flat extra keys.
 */
package com.alibaba.vase.v2.petals.child.guide.act;

import app.child.alvenia.ActionUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.guide.BaseGuideModel;
import com.youku.arch.eastenegg.DebugModule;

public class ActM extends BaseGuideModel {
    public String title5;
    public String subtitle;
    public String imageUrl;

    @Override
    public void bindFields(JSONObject extra) {
        super.bindFields(extra);
        // These fields change only when "activity" is present and holds a JSON object; keys
        // missing inside it default to empty strings.
        if (extra.containsKey("activity")) {
            JSONObject json = extra.getJSONObject("activity");
            if (json != null) {
                title5 = DebugModule.optString(json, "title", "");
                subtitle = DebugModule.optString(json, "subtitle", "");
                imageUrl = DebugModule.optString(json, "img", "");
                DebugModule.optInt(json, "status", 1);
                // Replaces any action set earlier with the one parsed from the activity's "action"
                // key.
                action = ActionUtils.parseAction(json, "action");
            }
        }
    }

    /**
     * Does not call the superclass version. fastjson's getString returns null for an absent key,
     * so any missing key leaves its field null.
     */
    @Override
    public void bindExtraFields(JSONObject extra) {
        title5 = extra.getString("activityTitle");
        subtitle = extra.getString("activitySubtitle");
        extra.getString("stateImageUrl");
        imageUrl = extra.getString("activityImage");
    }
}
