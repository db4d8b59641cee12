/*
 * Holds a featured comment with its id, text, icon, commenter and like data, built by
 * formatOuterCommentDTO from a fastjson JSONObject. The commenter goes to
 * UploaderDTO.formatUploaderDTO and the likes to LikeDTO.formatLikeDTO.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;

import java.io.Serializable;

/**
 * 精彩评论信息类
 */


public class OuterCommentDTO implements Serializable {

    /**
     * 评论id
     */
    public long id;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 评论icon
     */
    public String icon;
    /**
     * 评论人信息
     */
    public UploaderDTO uploader;
    /**
     * 评论点赞数
     */
    public LikeDTO like;


    /**
     * A null source returns null. An absent id stays 0, and absent nested keys leave uploader and
     * like null.
     */
    public static OuterCommentDTO formatOuterCommentDTO(JSONObject source) {
        OuterCommentDTO comment = null;
        if (source != null) {
            comment = new OuterCommentDTO();
            if (source.containsKey("id"))
                comment.id = DebugModule.optLong(source, "id", 0L);
            if (source.containsKey("content"))
                comment.content = DebugModule.optString(source, "content", "");
            if (source.containsKey("icon"))
                comment.icon = DebugModule.optString(source, "icon", "");
            if (source.containsKey("uploader"))
                comment.uploader = UploaderDTO.formatUploaderDTO(source.getJSONObject("uploader"));
            if (source.containsKey("like"))
                comment.like = LikeDTO.formatLikeDTO(source.getJSONObject("like"));
        }
        return comment;
    }

}
