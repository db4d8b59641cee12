/*
 * Parses a bid JSON object into BidDTO. It copies the ids, ad position and cover URL when their
 * keys are present, and hands the nested native object to NativeDTO.formatNativeDTO.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.bid.NativeDTO;

import java.io.Serializable;

/**
 * 竞价
 */
public class BidDTO implements Serializable {
    public String id;
    public String impid;
    public String adid;
    public int ad_pos;
    /**
     * native is a Java keyword, so the field is named mNative and this annotation maps it to the
     * JSON key native for fastjson.
     */
    @JSONField(name = "native")
    public NativeDTO mNative;
    public String coverUrl;

    /**
     * Returns null for null input; fields whose keys are absent keep null or 0.
     */
    public static BidDTO formatBidDTO(JSONObject json){
        if(json != null){
            BidDTO dto = new BidDTO();
            if(json.containsKey("id")){
                dto.id = DebugModule.optString(json,"id","");
            }
            if(json.containsKey("impid")){
                dto.impid = DebugModule.optString(json,"impid","");
            }
            if(json.containsKey("adid")){
                dto.adid = DebugModule.optString(json,"adid","");
            }
            if(json.containsKey("ad_pos")){
                dto.ad_pos = DebugModule.optInt(json,"ad_pos",0);
            }
            if(json.containsKey("native")){
                dto.mNative = NativeDTO.formatNativeDTO(json.getJSONObject("native"));
            }
            if(json.containsKey("coverUrl")){
                dto.coverUrl = DebugModule.optString(json,"coverUrl","");
            }
            return dto;
        }
        return null;
    }
}
