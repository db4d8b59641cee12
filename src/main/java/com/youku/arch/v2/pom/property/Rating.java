/*
 * Parses a rating from a fastjson object: a rating flag, a show id, a rate string and an Action.
 * Each is set only when its key is present, and null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class Rating implements Serializable {

    public String rate;
    public String showId;
    public boolean isRating;
    public Action action;

    public static Rating formatRating(JSONObject mAttrs) {
        Rating rating = null;
        if (mAttrs != null) {
            rating = new Rating();
            if (mAttrs.containsKey("isRating")) {
                rating.isRating = DebugModule.optBoolean(mAttrs,"isRating",false);
            }
            if (mAttrs.containsKey("showId")) {
                // showId and rate pass null as their default. isRating stays false when absent.
                rating.showId = DebugModule.optString(mAttrs,"showId",null);
            }
            if (mAttrs.containsKey("rate")) {
                rating.rate = DebugModule.optString(mAttrs,"rate",null);
            }
            if (mAttrs.containsKey("action")) {
                rating.action = Action.formatAction(mAttrs.getJSONObject("action"));
            }
        }
        return rating;
    }
}
