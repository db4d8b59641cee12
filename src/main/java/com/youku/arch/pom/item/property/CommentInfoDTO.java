/*
 * Converts comment JSON into CommentInfoDTO objects, one at a time or as a list.
 * formatCommentInfos presizes its list to the array length and runs formatCommentInfoDTO on each
 * element in order. HotCommentListDTO feeds its comments array through here.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentInfoDTO implements Serializable {
    public String commentId;
    public String content;
    public String nickName;
    public String nickIcon;

    /**
     * Null input returns null; each of the four string fields is assigned only when its key is
     * present, and otherwise stays null.
     */
    public static CommentInfoDTO formatCommentInfoDTO(JSONObject json){
        if(json != null){
            CommentInfoDTO dto = new CommentInfoDTO();
            if(json.containsKey("commentId")){
                dto.commentId = DebugModule.optString(json,"commentId","");
            }
            if(json.containsKey("content")){
                dto.content = DebugModule.optString(json,"content","");
            }
            if(json.containsKey("nickName")){
                dto.nickName = DebugModule.optString(json,"nickName","");
            }
            if(json.containsKey("nickIcon")){
                dto.nickIcon = DebugModule.optString(json,"nickIcon","");
            }
            return dto;
        }
        return null;
    }

    /**
     * A null or zero-length array returns null instead of an empty list, so callers must check for
     * null.
     */
    public static List<CommentInfoDTO> formatCommentInfos(JSONArray jsonArray){
        if(jsonArray != null && jsonArray.size() > 0){
            int length = jsonArray.size();
            List<CommentInfoDTO> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                list.add(CommentInfoDTO.formatCommentInfoDTO(jsonArray.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }
}
