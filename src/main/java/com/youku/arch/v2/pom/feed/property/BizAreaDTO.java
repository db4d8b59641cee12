/*
 * Turns JSON into business-area entries that each carry a type string and the raw nested JSON
 * object, one at a time or as a list built from an array.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizAreaDTO implements Serializable {
    public String bizType;
    public JSONObject bizObj;

    public static BizAreaDTO formatBizAreaDTO(JSONObject object) {
        BizAreaDTO bizAreaDTO = null;
        if (object != null) {
            bizAreaDTO = new BizAreaDTO();
            if (object.containsKey("bizType")) {
                bizAreaDTO.bizType = DebugModule.optString(object, "bizType", "");
            }

            if (object.containsKey("bizObj")) {
                bizAreaDTO.bizObj = DebugModule.optJSONObject(object, "bizObj");
            }
        }

        return bizAreaDTO;
    }

    public static List<BizAreaDTO> formatBizAreaDTOs(JSONArray array) {
        List<BizAreaDTO> bizAreaDTOList = null;
        // A null or empty array returns null, not an empty list; callers must check for null.
        if(array != null && array.size() > 0){
            int size = array.size();
            bizAreaDTOList = new ArrayList<>(size);
            for(int index = 0; index < size; index++){
                JSONObject item = array.getJSONObject(index);
                // A null array element gives a null entry, so the list keeps one slot per element
                // in array order, e.g. 3 elements give 3 entries.
                BizAreaDTO dto = formatBizAreaDTO(item);
                bizAreaDTOList.add(dto);
            }
        }
        return bizAreaDTOList;
    }
}
