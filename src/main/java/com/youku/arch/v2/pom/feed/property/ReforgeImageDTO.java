/*
 * Parses an image record from a JSONObject: an original image string plus nested client
 * parameters, which are handed to ClientParamsDTO.formatClientParamsDTO. Returns null for null
 * input, and absent keys leave their fields null.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class ReforgeImageDTO implements Serializable {
    public static final String ICON_URL = "https://img.alicdn.com/imgextra/i1/O1CN01NNozih1Juo17DZtfw_!!6000000001089-2-tps-48-45.png";
    public String originalImage;
    public ClientParamsDTO clientParams;

    public static ReforgeImageDTO formatReforgeImageDTO(JSONObject json) {
        ReforgeImageDTO dto = null;
        if(null != json) {
            dto = new ReforgeImageDTO();
            if (json.containsKey("originalImage")){
                dto.originalImage = DebugModule.optString(json, "originalImage", "");
            }
            if (json.containsKey("clientParams")){
                // Parsing of the nested object is delegated entirely to ClientParamsDTO, whose
                // handling of that input is defined there.
                dto.clientParams = ClientParamsDTO.formatClientParamsDTO(json.getJSONObject("clientParams"));
            }
        }
        return dto;
    }
}
