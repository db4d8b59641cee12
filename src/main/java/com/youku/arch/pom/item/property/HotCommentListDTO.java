/*
 * Holds a list of hot comments with an interval and a display flag, parsed from JSON, with the
 * comments handed to CommentInfoDTO.formatCommentInfos.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

public class HotCommentListDTO implements Serializable {
    public int interval;
    public boolean display;
    public List<CommentInfoDTO> comments;

    public static HotCommentListDTO formatHotCommentListDTO (JSONObject json){
        if(json != null){
            HotCommentListDTO dto = new HotCommentListDTO();
            if(json.containsKey("interval")){
                // The defaults 4 and true apply only inside the containsKey checks; when the key
                // is missing, interval stays 0 and display stays false.
                dto.interval = DebugModule.optInt(json,"interval",4);
            }
            if(json.containsKey("display")){
                dto.display = DebugModule.optBoolean(json,"display",true);
            }
            if(json.containsKey("comments")){
                // comments is null when the key is absent or the array is empty.
                dto.comments =  CommentInfoDTO.formatCommentInfos(json.getJSONArray("comments"));
            }
            return dto;
        }
        return null;
    }
}
