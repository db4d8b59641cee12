/*
 * Parses comments from JSON, either one object at a time or a whole array through
 * formatMultiComment. A commenter's data is delegated to UploaderDTO.formatUploaderDTO.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {
    public String id;
    public boolean isGreat;   //是否为热评
    public String text;
    public UploaderDTO uploader;  //评论者相关数据
    public boolean isExpanded;  //是否展开

    /**
     * Returns null for a null json. Only text, isGreat and uploader are read, so id stays null and
     * isExpanded stays false on every parsed comment.
     */
    public static Comment formatComment(JSONObject json){
        Comment comment = null;
        if(json != null){
            comment = new Comment();
            if(json.containsKey("text")){
                comment.text = DebugModule.optString(json, "text", "");
            }
            if(json.containsKey("isGreat")){
                comment.isGreat = DebugModule.optBoolean(json, "isGreat", false);
            }
            if(json.containsKey("uploader")){
                comment.uploader = UploaderDTO.formatUploaderDTO(json.getJSONObject("uploader"));
            }
        }
        return comment;
    }

    /**
     * Always returns a list, empty for a null array, with one entry per element in array order. A
     * null element gives a null entry, because formatComment returns null for it.
     */
    public static ArrayList<Comment> formatMultiComment(JSONArray jsonArray){
        ArrayList<Comment> comments = new ArrayList<>();
        if (jsonArray != null) {
            final int jsonSize = jsonArray.size();
            for (int i = 0; i < jsonSize; i++) {
                Comment comment = formatComment(jsonArray.getJSONObject(i));
                comments.add(comment);
            }
        }
        return comments;
    }
}
