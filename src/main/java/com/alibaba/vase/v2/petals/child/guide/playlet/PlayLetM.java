/*
 * Holds the data for a short-drama entry card: a show name, a tag list and, from nested data, a
 * click action. bindExtraFields runs the base class's extra binding first, then reads flat keys.
 * bindFields runs the base binding, then reads the same values from a nested showInfo object.
 */
package com.alibaba.vase.v2.petals.child.guide.playlet;

import app.core.debug.api.config.DebugConfig;
import app.child.alvenia.ActionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.guide.BaseGuideModelPro;
import com.youku.arch.eastenegg.DebugModule;

import java.util.List;

/**
 * 短剧入口
 */
public class PlayLetM extends BaseGuideModelPro {
    public List<String> tags;
    public String showName;

    @Override
    public void bindExtraFields(JSONObject jsonObject) {
        super.bindExtraFields(jsonObject);
        // The tags value is read as text and then parsed by fastjson into a list of strings.
        tags = JSON.parseArray(jsonObject.getString("tags"), String.class);
        showName = jsonObject.getString("showName");
        String showThumbUrl = jsonObject.getString("showThumbUrl");
    }

    @Override
    public void bindFields(JSONObject jsonObject) {
        super.bindFields(jsonObject);
        if (jsonObject.containsKey("showInfo")) {
            JSONObject showInfo = jsonObject.getJSONObject("showInfo");
            if (showInfo != null) {
                showName = DebugModule.optString(showInfo, "showName", "");
                String img = DebugModule.optString(showInfo, "img", "");
                String recReason = DebugModule.optString(showInfo, "recReason", "");
                tags = JSON.parseArray(showInfo.getString("tags"), String.class);
                action = ActionUtils.parseAction(showInfo, "action");
            } else {
                // A missing or null showInfo changes showName only in debug builds, where it
                // becomes a placeholder. Other builds keep whatever showName was bound before.
                if (DebugConfig.isDebug()) {
                    showName = "showInfo is null";
                }
            }
        } else {
            if (DebugConfig.isDebug()) {
                showName = "showInfo is null";
            }
        }
    }
}
