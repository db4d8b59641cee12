/*
 * Parses comment and bullet summary data from a JSON object: counts, display texts, a
 * comment-forbidden flag and a jump Action. The parser returns null for a null object and sets
 * each field only when its key is present.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class CommentsDTO implements Serializable {


    /**
     * count : 1930
     */

    public String count;
    public String title;
    public Action action;


    /**
     * An int, unlike count; it stays 0 when the key is missing and otherwise is read with 0 as the
     * fallback, beside its text form totalBulletText.
     */
    public int totalBullet;
    public String totalBulletText;
    public boolean isForbidComment;
    public String noShowCommentsText;


    public static CommentsDTO formatCommentsDTO(JSONObject object) {
        CommentsDTO commentsDTO = null;
        if (object != null) {
            commentsDTO = new CommentsDTO();
            // count is read as a String with "" as the fallback, so a numeric value such as 1930
            // is kept as its string form for display.
            if (object.containsKey("count")) {
                commentsDTO.count = DebugModule.optString(object, "count", "");
            }
            if (object.containsKey("title")) {
                commentsDTO.title = DebugModule.optString(object, "title", "");
            }
            if (object.containsKey("totalBullet")) {
                commentsDTO.totalBullet = DebugModule.optInt(object, "totalBullet", 0);
            }
            if (object.containsKey("totalBulletText")) {
                commentsDTO.totalBulletText = DebugModule.optString(object, "totalBulletText", "");
            }

            if (object.containsKey("isForbidComment")) {
                commentsDTO.isForbidComment = DebugModule.optBoolean(object, "isForbidComment", false);
            }
            if (object.containsKey("noShowCommentsText")) {
                commentsDTO.noShowCommentsText = DebugModule.optString(object, "noShowCommentsText", "");
            }
            // Parsed last, but every key is read on its own, so the order of these blocks does not
            // change the result.
            if (object.containsKey("action")) {
                commentsDTO.action = Action.formatAction(object.getJSONObject("action"));
            }
        }

        return commentsDTO;
    }


}
