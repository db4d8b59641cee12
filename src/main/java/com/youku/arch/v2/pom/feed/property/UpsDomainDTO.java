/*
 * Parses two string values keyed wifi and cellular from a JSON object; it returns null for null
 * input and leaves either field null when its key is absent.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class UpsDomainDTO implements Serializable {
    public String wifi;
    public String cellular;

    public static UpsDomainDTO formatUpsDomainDTO(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UpsDomainDTO upsDomainDTO = new UpsDomainDTO();
        if (jsonObject.containsKey("wifi")) {
            upsDomainDTO.wifi = DebugModule.optString(jsonObject, "wifi", "");
        }
        if (jsonObject.containsKey("cellular")) {
            upsDomainDTO.cellular = DebugModule.optString(jsonObject, "cellular", "");
        }
        return upsDomainDTO;
    }
}
