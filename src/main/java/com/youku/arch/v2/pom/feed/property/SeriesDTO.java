/*
 * Parses a series description from a JSONObject into one flat DTO. It holds the nested action,
 * titles and icons for the entrance, expand and item views, the item position and flags, the icon
 * size, a raw query object and an extra string map. formatSeriesDTO returns null for null input
 * and otherwise sets each field only when its key is present. It hands "action" to
 * Action.formatAction, "entranceBannerTitles" to DebugModule.toStringList and "extendMapResult" to
 * a typed fastjson reparse. Fields whose keys are missing keep Java defaults of null, 0 or false.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 合集基本信息属性类DTO
 */
public class SeriesDTO implements Serializable {
    public Action action;
    public String title;
    public String seriesType;
    public String entranceIcon;
    public String entranceTitle;
    public String entranceSubtitle;
    public String horizontalTitle;
    public String itemTitle;
    /**
     * Stays 0 when the "itemNo" key is absent, while the -1 passed to optInt can apply only when
     * the key exists. Code reading itemNo should therefore not rely on -1 alone to mean missing.
     */
    public int itemNo;
    public boolean seriesItem;
    /**
     * Kept as a raw JSONObject rather than mapped to a type, so its contents are interpreted by
     * whoever reads the field.
     */
    public JSONObject seriesQuery;
    public String seriesId;
    /**
     * An absent key leaves this false, even though the optBoolean fallback is true. For input {}
     * the flag is false; the true fallback comes into play only when the key is present.
     */
    public boolean displaySeriesItemIcon;
    public String expandTitle;
    public String expandIcon;
    public String expandSubtitle;
    public String entranceSeriesTypeTitle;
    public String entranceSeriesTitleColor;
    public String entranceSeriesTitle;
    public List<String> entranceBannerTitles;
    public String entranceSeriesIcon;
    public String entranceSeriesIconWithWH;
    /**
     * Width and height are primitive ints that stay 0 when their keys are missing.
     */
    public int entranceSeriesIconWidth;
    public int entranceSeriesIconHeight;
    public String showDesc;
    public boolean ignoreUploader;
    public Map<String, String> extendMapResult;

    /**
     * Keys are read independently. For {"title":"T","itemNo":3} the result has title "T", itemNo
     * 3, displaySeriesItemIcon false, and every other field at its default.
     */
    public static SeriesDTO formatSeriesDTO(JSONObject json) {
        SeriesDTO dto = null;
        if (null != json) {
            dto = new SeriesDTO();
            if(json.containsKey("action")){
                // Parsing of the nested action object is delegated entirely to
                // Action.formatAction.
                dto.action = Action.formatAction(json.getJSONObject("action"));
            }
            if(json.containsKey("title")){
                dto.title = DebugModule.optString(json, "title", "");
            }
            if(json.containsKey("seriesType")){
                dto.seriesType = DebugModule.optString(json, "seriesType", "");
            }
            if(json.containsKey("entranceIcon")){
                dto.entranceIcon = DebugModule.optString(json, "entranceIcon", "");
            }
            if(json.containsKey("entranceTitle")){
                dto.entranceTitle = DebugModule.optString(json, "entranceTitle", "");
            }
            if(json.containsKey("entranceSubtitle")){
                dto.entranceSubtitle = DebugModule.optString(json, "entranceSubtitle", "");
            }
            if(json.containsKey("horizontalTitle")){
                dto.horizontalTitle = DebugModule.optString(json, "horizontalTitle", "");
            }
            if(json.containsKey("itemTitle")){
                dto.itemTitle = DebugModule.optString(json, "itemTitle", "");
            }
            if(json.containsKey("itemNo")){
                dto.itemNo = DebugModule.optInt(json, "itemNo", -1);
            }
            if(json.containsKey("seriesItem")){
                dto.seriesItem = DebugModule.optBoolean(json, "seriesItem", false);
            }

            if(json.containsKey("seriesQuery")){
                dto.seriesQuery = DebugModule.optJSONObject(json, "seriesQuery");
            }

            if(json.containsKey("seriesId")){
                dto.seriesId = DebugModule.optString(json, "seriesId", "");
            }
            if(json.containsKey("displaySeriesItemIcon")){
                dto.displaySeriesItemIcon = DebugModule.optBoolean(json, "displaySeriesItemIcon", true);
            }
            if(json.containsKey("expandTitle")){
                dto.expandTitle = DebugModule.optString(json, "expandTitle", "");
            }
            if(json.containsKey("expandIcon")){
                dto.expandIcon = DebugModule.optString(json, "expandIcon", "");
            }
            if(json.containsKey("expandSubtitle")){
                dto.expandSubtitle = DebugModule.optString(json, "expandSubtitle", "");
            }
            if(json.containsKey("entranceSeriesTypeTitle")){
                dto.entranceSeriesTypeTitle = DebugModule.optString(json, "entranceSeriesTypeTitle", "");
            }
            if(json.containsKey("entranceSeriesTitleColor")){
                dto.entranceSeriesTitleColor = DebugModule.optString(json, "entranceSeriesTitleColor", "");
            }
            if(json.containsKey("entranceSeriesTitle")){
                dto.entranceSeriesTitle = DebugModule.optString(json, "entranceSeriesTitle", "");
            }
            if(json.containsKey("entranceBannerTitles")){
                dto.entranceBannerTitles = DebugModule.toStringList(json.getJSONArray("entranceBannerTitles"));
            }
            if(json.containsKey("entranceSeriesIcon")){
                dto.entranceSeriesIcon = DebugModule.optString(json, "entranceSeriesIcon", "");
            }
            if(json.containsKey("entranceSeriesIconWithWH")){
                dto.entranceSeriesIconWithWH = DebugModule.optString(json, "entranceSeriesIconWithWH", "");
            }
            if(json.containsKey("entranceSeriesIconWidth")){
                dto.entranceSeriesIconWidth = DebugModule.optInt(json, "entranceSeriesIconWidth", 0);
            }
            if(json.containsKey("entranceSeriesIconHeight")){
                dto.entranceSeriesIconHeight = DebugModule.optInt(json, "entranceSeriesIconHeight", 0);
            }
            if(json.containsKey("showDesc")){
                dto.showDesc = DebugModule.optString(json, "showDesc", "");
            }
            if(json.containsKey("ignoreUploader")){
                dto.ignoreUploader = DebugModule.optBoolean(json, "ignoreUploader", false);
            }
            if(json.containsKey("extendMapResult")){
                // Uses the same reparse pattern as the other DTOs: the nested object's JSON text
                // is parsed with a TypeReference, so the field holds a Map<String,String> instead
                // of a JSONObject.
                Map<String,String> extendMapResult=JSON.parseObject(json.getJSONObject("extendMapResult").toJSONString(), new TypeReference<Map<String,String>>(){});
                dto.extendMapResult=extendMapResult;
            }
        }
        return dto;
    }
}
