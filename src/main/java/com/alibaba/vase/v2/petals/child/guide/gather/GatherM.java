/*
 * Holds the data for an aggregated-exit card: title, reason, cover image, background color and a
 * list of star entries. bindExtraFields fills these fields from flat keys in the item JSON.
 * bindFields first runs the base binding, then fills the same fields from a nested billboard
 * object, along with the click action. Both pass their star array to parseStars, which wraps each
 * element in a StarInfo.
 */
package com.alibaba.vase.v2.petals.child.guide.gather;

import app.child.alvenia.ActionUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.guide.BaseGuideModel;
import com.youku.arch.eastenegg.DebugModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合出口
 */
public class GatherM extends BaseGuideModel {
    public String imageUrl;
    public String reason;
    public String title;
    /**
     * Stays null until parseStars gets a non-empty array; GatherP treats null and empty alike and
     * hides every slot.
     */
    public List<StarInfo> stars;
    public String bgColor;

    public static class StarInfo {
        public String name;
        public String avatar;
        public String starName;
        public String starImage;

        /**
         * A null object leaves all four fields null; otherwise each is read with an empty-string
         * default.
         */
        public StarInfo(JSONObject jsonObject) {
            if (jsonObject != null) {
                name = DebugModule.optString(jsonObject, "name", "");
                avatar = DebugModule.optString(jsonObject, "avatar", "");
                starName = DebugModule.optString(jsonObject, "starName", "");
                starImage = DebugModule.optString(jsonObject, "starImage", "");
            }
        }
    }

    @Override
    public void bindExtraFields(JSONObject jsonObject) {
        imageUrl = jsonObject.getString("piandanImageUrl");
        reason = jsonObject.getString("recReason");
        title = jsonObject.getString("title");
        bgColor = jsonObject.getString("starBgColor");
        parseStars(jsonObject.getJSONArray("stars"));
    }

    @Override
    public void bindFields(JSONObject jsonObject) {
        super.bindFields(jsonObject);
        // A billboard key that maps to null leaves the fields as they were; only a missing key
        // writes the placeholder text.
        if(jsonObject.containsKey("billboard")){
            JSONObject billboard = jsonObject.getJSONObject("billboard");
            if(billboard != null){
                title = DebugModule.optString(billboard, "title", "");
                reason = DebugModule.optString(billboard, "reason", "");
                imageUrl = DebugModule.optString(billboard, "img", "");
                action = ActionUtils.parseAction(billboard, "action");
                bgColor = DebugModule.optString(billboard, "starBgColor", "");
                parseStars(billboard.getJSONArray("stars"));
            }
        }else {
            reason = "billboard miss";
            title = "billboard miss";
        }
    }

    /**
     * Builds a new list only for a non-empty array, so a null or empty array keeps whatever list
     * stars already held.
     */
    public final void parseStars(JSONArray array) {
        if (array != null) {
            if (array.size() > 0) {
                stars = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject starInfo = array.getJSONObject(i);
                    stars.add(new StarInfo(starInfo));
                }
            }
        }
    }
}
