/*
 * Parses a feed channel entry, a title plus a jump Action, from a JSON object; the parser returns
 * null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class FeedChannelDTO implements Serializable {

    public Action action;
    public String title;

    /**
     * title uses "" as its fallback once the key is present; action goes straight to
     * Action.formatAction.
     */
    public static FeedChannelDTO formatFeedChannelDTO(JSONObject object) {
        FeedChannelDTO feedChannelDTO = null;
        if (object != null) {
            feedChannelDTO = new FeedChannelDTO();
            if (object.containsKey("action")) {
                feedChannelDTO.action = Action.formatAction(object.getJSONObject("action"));
            }
            if (object.containsKey("title")) {
                feedChannelDTO.title = DebugModule.optString(object, "title", "");
            }
        }
        return feedChannelDTO;
    }
}
