/*
 * Wraps the single client-side route string, read from a JSON object; the parser returns null for
 * a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class ClientParamsDTO implements Serializable {

    public String playSameStyleRoute;

    public static ClientParamsDTO formatClientParamsDTO(JSONObject object) {
        ClientParamsDTO clientParamsDTO = null;
        if (object != null) {
            clientParamsDTO = new ClientParamsDTO();
            // Stays null when the key is absent; otherwise it is read with "" as the fallback.
            if (object.containsKey("playSameStyleRoute")) {
                clientParamsDTO.playSameStyleRoute = DebugModule.optString(object, "playSameStyleRoute", "");
            }
        }
        return clientParamsDTO;
    }
}
