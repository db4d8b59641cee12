/*
 * Parses a reservation entry from a fastjson object into public fields, copying only keys that are
 * present.
 */
package com.renvomex.searchsdk.new_arch.dto;

import com.alibaba.fastjson.JSONObject;

public class ReserveDTO extends SearchBaseDTO {

    public boolean isReserve;
    public String id;
    public String reserveBizId;
    public String img;
    public String releaseDate;
    public String desc;
    public String contentType;
    public ReserveEquitMapDTO equitMap;

    /**
     * Returns null for null input; a missing key leaves its field at the default (false or null),
     * and getBooleanValue gives false for a JSON null.
     */
    public static ReserveDTO parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ReserveDTO dto = new ReserveDTO();
        if (json.containsKey("isReserve")) {
            dto.isReserve = json.getBooleanValue("isReserve");
        }
        if (json.containsKey("id")) {
            dto.id = json.getString("id");
        }
        if (json.containsKey("reserveBizId")) {
            dto.reserveBizId = json.getString("reserveBizId");
        }
        if (json.containsKey("img")) {
            dto.img = json.getString("img");
        }
        if (json.containsKey("releaseDate")) {
            dto.releaseDate = json.getString("releaseDate");
        }
        if (json.containsKey("desc")) {
            dto.desc = json.getString("desc");
        }
        if (json.containsKey("contentType")) {
            dto.contentType = json.getString("contentType");
        }
        if (json.containsKey("action")) {
            // Stored in the action field inherited from SearchBaseDTO, bound by fastjson into
            // Action.
            dto.action = json.getObject("action", Action.class);
        }
        // The JSON key is equityMap, stored in the field equitMap and bound by fastjson into
        // ReserveEquitMapDTO.
        if (json.containsKey("equityMap")) {
            dto.equitMap = json.getObject("equityMap", ReserveEquitMapDTO.class);
        }
        return dto;
    }
}
