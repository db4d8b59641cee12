/*
 * Wraps a single folder id parsed from JSON; formatFolderDTO returns null for null input and
 * leaves id null when the key is absent.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class FolderDTO implements Serializable {
    public String id;

    public static FolderDTO formatFolderDTO(JSONObject json){
        if(json != null){
            FolderDTO dto = new FolderDTO();
            if(json.containsKey("id")){
                dto.id = DebugModule.optString(json,"id","");
            }
            return dto;
        }
        return null;
    }
}
