/*
 * Parses reservation data from a fastjson object into a ReserveDTO: state flags, display text and
 * icons, a count and floor, ids and a reservation type. formatReserveDTO copies each key only when
 * it is present and keeps Java defaults otherwise. It reads count and floor as long values. The
 * class inherits the action field from MoreDTO.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

/**
 * 预约信息
 *
 */
public class ReserveDTO extends MoreDTO{

    /**预约文字*/
    public String text;
    /**已预约*/
    public boolean isReserve;
    /**图片icon*/
    public String icon;
    /**
     * Kept as the raw string from the releaseDate key; it is never parsed into a date.
     */
    public String releaseDate;

    public String id;

    /**
     * Read with optLong, so counts beyond the int range still fit; 0 when the key is absent.
     */
    public long count;

    public String desc;

    public String reservationTip;

    public String vmpCode;

    public boolean isHide;

    public String reservationType;

    /**
     * Same long handling as count; 0 when the key is missing.
     */
    public long floor;

    public String symbolIcon;

    public String bizId;

    /**
     * Returns null for null input. For {"isReserve":true,"count":3} the result has isReserve true,
     * count 3 and every string field null. isHide stays false because its key is absent.
     */
    public static ReserveDTO formatReserveDTO(JSONObject jsonObject){
        ReserveDTO reserveDTO = null;
        if(null == jsonObject){
            return reserveDTO;
        }else{

            reserveDTO = new ReserveDTO();
            if(jsonObject.containsKey("isReserve")){
                reserveDTO.isReserve = DebugModule.optBoolean(jsonObject, "isReserve", false);
            }
            if(jsonObject.containsKey("id")){
                reserveDTO.id = DebugModule.optString(jsonObject, "id", "");
            }
            if(jsonObject.containsKey("releaseDate")){
                reserveDTO.releaseDate = DebugModule.optString(jsonObject, "releaseDate", "");
            }
            if(jsonObject.containsKey("desc")){
                reserveDTO.desc = DebugModule.optString(jsonObject, "desc", "");
            }
            if(jsonObject.containsKey("count")){
                reserveDTO.count = DebugModule.optLong(jsonObject, "count", 0L);
            }
            if(jsonObject.containsKey("floor")){
                reserveDTO.floor = DebugModule.optLong(jsonObject, "floor", 0L);
            }
            if(jsonObject.containsKey("reservationTip")){
                reserveDTO.reservationTip = DebugModule.optString(jsonObject, "reservationTip", "");
            }
            if(jsonObject.containsKey("vmpCode")){
                reserveDTO.vmpCode = DebugModule.optString(jsonObject, "vmpCode", "");
            }
            if(jsonObject.containsKey("isHide")){
                reserveDTO.isHide = DebugModule.optBoolean(jsonObject, "isHide", false);
            }
            if(jsonObject.containsKey("reservationType")){
                reserveDTO.reservationType = DebugModule.optString(jsonObject, "reservationType", "");
            }
            if(jsonObject.containsKey("text")){
                reserveDTO.text = DebugModule.optString(jsonObject, "text", "");
            }
            if(jsonObject.containsKey("icon")){
                reserveDTO.icon = DebugModule.optString(jsonObject, "icon", "");
            }
            if(jsonObject.containsKey("symbolIcon")){
                reserveDTO.symbolIcon = DebugModule.optString(jsonObject, "symbolIcon", "");
            }
            if(jsonObject.containsKey("bizId")){
                reserveDTO.bizId = DebugModule.optString(jsonObject, "bizId", "");
            }
            return reserveDTO;
        }
    }
}
