/*
 * Parses red-packet data from a JSONObject: two ids, three description strings and a countdown.
 * formatRedPacketDTO returns null for null input. Strings go through DebugModule.optString and
 * countDown through DebugModule.optInt, each only when its key exists.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 红包属性类DTO
 */
public class RedPacketDTO implements Serializable {
    public String redPacketId;
    public String packetId;
    public String successAfterDrawDec;
    public String failAfterDrawDec;
    public String beforeDrawDec;
    /**
     * A primitive int, so a missing "countDown" key leaves it 0, the same value as the optInt
     * fallback; a caller cannot tell an absent countdown from a zero one.
     */
    public int countDown;

    public static RedPacketDTO formatRedPacketDTO(JSONObject json) {
        RedPacketDTO dto = null;
        if (json != null) {
            dto = new RedPacketDTO();
            if (json.containsKey("redPacketId")){
                dto.redPacketId = DebugModule.optString(json, "redPacketId", "");
            }

            if (json.containsKey("packetId")){
                dto.packetId = DebugModule.optString(json, "packetId", "");
            }

            if (json.containsKey("successAfterDrawDec")){
                dto.successAfterDrawDec = DebugModule.optString(json, "successAfterDrawDec", "");
            }

            if (json.containsKey("failAfterDrawDec")){
                dto.failAfterDrawDec = DebugModule.optString(json, "failAfterDrawDec", "");
            }

            if (json.containsKey("beforeDrawDec")){
                dto.beforeDrawDec = DebugModule.optString(json, "beforeDrawDec", "");
            }

            if (json.containsKey("countDown")){
                dto.countDown = DebugModule.optInt(json, "countDown", 0);
            }

        }
        return dto;
    }
}
