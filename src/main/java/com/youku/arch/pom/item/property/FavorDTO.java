/*
 * Builds a FavorDTO from a favorite-state JSON object. It copies the id, flag, type, count and
 * display texts when present, and parses the nested action object through Action.formatAction.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.Action;

import java.io.Serializable;

/**
 * 收藏
 */
public class FavorDTO implements Serializable {
    public String id;
    public boolean isFavor;
    public String type;
    public Action action;
    /**
     * Kept as a String; the parser passes "0" as its default.
     */
    public String count;

    public String title;
    public String desc;

    public String guideText;
    public String bottomGuideText;
    public String buttonText;


    /**
     * Returns null for null input; an absent key leaves its field at null or false, since each
     * read sits behind a containsKey check.
     */
    public static FavorDTO formatFavorDTO(JSONObject json){
        if(json != null){
            FavorDTO favorDTO = new FavorDTO();
            if(json.containsKey("id")){
                favorDTO.id = DebugModule.optString(json,"id","");
            }
            if(json.containsKey("isFavor")){
                favorDTO.isFavor = DebugModule.optBoolean(json,"isFavor",false);
            }
            if(json.containsKey("type")){
                favorDTO.type = DebugModule.optString(json,"type","");
            }
            // Only the presence of the action key is checked here; the nested object goes straight
            // to Action.formatAction.
            if(json.containsKey("action")){
                favorDTO.action = Action.formatAction(json.getJSONObject("action"));
            }
            if (json.containsKey("count")){
                favorDTO.count = DebugModule.optString(json,"count","0");
            }
            // title and desc are read with "0" as the default, like count, while the three guide
            // texts below pass null.
            if(json.containsKey("title")){
                favorDTO.title = DebugModule.optString(json,"title","0");
            }
            if(json.containsKey("desc")){
                favorDTO.desc = DebugModule.optString(json,"desc","0");
            }
            if(json.containsKey("guideText")){
                favorDTO.guideText = DebugModule.optString(json,"guideText",null);
            }
            if(json.containsKey("bottomGuideText")){
                favorDTO.bottomGuideText = DebugModule.optString(json,"bottomGuideText",null);
            }
            if(json.containsKey("buttonText")){
                favorDTO.buttonText = DebugModule.optString(json,"buttonText",null);
            }
            return favorDTO;
        }
        return null;
    }
}
