/*
 * Adds like state to the guide model: liked, likeCount and an interact title. For guide types it
 * fills them from an "interacts" array, otherwise from flat "likeCount" and "isLike" keys.
 * setLiked writes the new state back into the item's data map as well as the fields.
 */
package com.alibaba.vase.v2.petals.child.guide;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

public class BaseGuideModelPro extends BaseGuideModel {

    public boolean liked;
    public long likeCount;
    public String interactTitle;

    @Override
    public void bindFields(JSONObject data) {
        super.bindFields(data);

        JSONArray interactData = data.getJSONArray("interacts");
        if (interactData != null && interactData.size() > 0) {
            for (int i = 0; i < interactData.size(); i++) {
                JSONObject object = interactData.getJSONObject(i);
                // Each LIKE entry overwrites the one before, so the last such entry wins.
                if ("LIKE".equals(object.getString("interactType"))) {
                    interactTitle = object.getString("title");
                    liked = object.getBooleanValue("checked");
                    likeCount = DebugModule.optInt(object, "count", -1);
                }
            }
        }
    }

    @Override
    public void bindExtraFields(JSONObject data) {
        // Non-guide items hold the like state as flat keys; -1 is the fallback passed for an
        // absent count.
        likeCount = DebugModule.optInt(data, "likeCount", -1);
        liked = data.getBooleanValue("isLike");
    }

    public void setLiked(boolean liked) {
        if (itemValue != null && itemValue.data != null) {
            itemValue.data.put("isLike", liked);
            // The local count is only kept when no interact title is present.
            if (TextUtils.isEmpty(interactTitle)) {
                // Example: likeCount 5 with liked true stores 6. With no item data, only the field
                // below changes and the count is left as it was.
                if (liked) {
                    likeCount += 1;
                } else {
                    likeCount -= 1;
                }

                itemValue.data.put("likeCount", likeCount);
            }
        }

        this.liked = liked;
    }
}
