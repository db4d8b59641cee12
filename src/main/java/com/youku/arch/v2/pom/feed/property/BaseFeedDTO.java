/*
 * Parses the common fields of a feed item (ids, titles, images, favour and off-site flags, style
 * and a jump Action) from a JSON object. The one-argument form builds a fresh instance, while the
 * two-argument form can fill an instance the caller already holds. Strings are read with "" as the
 * fallback and booleans with false.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class BaseFeedDTO implements Serializable {

    public String id;
    public Action action;
    public String type;
    public String title;
    public String img;
    public String showId;
    public String subtitle;
    public String favorOrReserve;
    public boolean isFavor;
    public String showidEncoded;
    public String logoImg;
    public boolean isOffSiteShow;
    public String offSiteDesc;
    public String microShowId;
    public String style;

    /**
     * Delegates with a null model, so the overload below allocates a new BaseFeedDTO.
     */
    public static BaseFeedDTO formatBaseFeedDTO(JSONObject object) {
        if (object == null) {
            return null;
        }
        return formatBaseFeedDTO(object, null);
    }

    /**
     * Writes parsed values onto model and returns that same instance. This lets a caller pass an
     * object it has already built and get the shared fields filled in place.
     */
    public static BaseFeedDTO formatBaseFeedDTO(JSONObject object, BaseFeedDTO model) {
        if (object == null) {
            return null;
        }
        // A caller-supplied model is kept, so any key absent from object leaves that model's
        // existing value untouched rather than resetting it to null or false.
        if (model == null) {
            model = new BaseFeedDTO();
        }
        if (object.containsKey("action")) {
            model.action = Action.formatAction(object.getJSONObject("action"));
        }
        if (object.containsKey("id")) {
            model.id = DebugModule.optString(object, "id", "");
        }
        if (object.containsKey("type")) {
            model.type = DebugModule.optString(object, "type", "");
        }
        if (object.containsKey("title")) {
            model.title = DebugModule.optString(object, "title", "");
        }
        if (object.containsKey("showId")) {
            model.showId = DebugModule.optString(object, "showId", "");
        }
        if (object.containsKey("microShowId")) {
            model.microShowId = DebugModule.optString(object, "microShowId", "");
        }
        if (object.containsKey("img")) {
            model.img = DebugModule.optString(object, "img", "");
        }
        if (object.containsKey("favorOrReserve")) {
            model.favorOrReserve = DebugModule.optString(object, "favorOrReserve", "");
        }
        if (object.containsKey("showidEncoded")) {
            model.showidEncoded = DebugModule.optString(object, "showidEncoded", "");
        }
        if (object.containsKey("logoImg")) {
            model.logoImg = DebugModule.optString(object, "logoImg", "");
        }
        if (object.containsKey("isOffSiteShow")) {
            model.isOffSiteShow = DebugModule.optBoolean(object, "isOffSiteShow", false);
        }
        if (object.containsKey("offSiteDesc")) {
            model.offSiteDesc = DebugModule.optString(object, "offSiteDesc", "");
        }
        if (object.containsKey("subtitle")) {
            model.subtitle = DebugModule.optString(object, "subtitle", "");
        }
        if (object.containsKey("isFavor")) {
            model.isFavor = DebugModule.optBoolean(object, "isFavor", false);
        }
        if (object.containsKey("style")) {
            model.style = DebugModule.optString(object, "style", "");
        }
        return model;
    }

}
