/*
 * Builds a poster from a fastjson object. It combines plain strings, an image list, three HintDTO
 * corner hints, a Mark for the top-left corner, a MarkDTO, a cover ImgDTO and a free-form extend
 * map. Each field is set only when its key is present, and null input returns null. Nested objects
 * are handed to their own format methods, so a null nested value is handled by those methods.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.HintDTO;
import com.youku.arch.pom.item.property.ImgDTO;
import com.youku.arch.pom.item.property.MarkDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Poster implements Serializable {
    public List<ImgDTO> imgs;
    public String img;
    public HintDTO rBottom;
    public HintDTO lBottom;
    public HintDTO rTop;
    public Mark lTop;
    public Map<String, Serializable> extend;
    public MarkDTO mark;
    public String summaryInfo;
    public ImgDTO cover;
    public String originalUrl;
    public String headFrame;
    public String thumbnail;

    public static Poster formatPoster(JSONObject jo) {
        Poster poster = null;
        if (jo != null) {
            poster = new Poster();
            if (jo.containsKey("imgs")) {
                // jsonArray2List returns null for an empty array, so a present but empty "imgs"
                // key leaves imgs null.
                poster.imgs = jsonArray2List(jo.getJSONArray("imgs"));
            }
            if (jo.containsKey("img")) {
                poster.img = DebugModule.optString(jo,"img","");
            }
            if (jo.containsKey("rBottom")) {
                poster.rBottom = HintDTO.formatHintDTO(jo.getJSONObject("rBottom"));
            }
            if (jo.containsKey("lBottom")) {
                poster.lBottom = HintDTO.formatHintDTO(jo.getJSONObject("lBottom"));
            }
            if (jo.containsKey("rTop")) {
                poster.rTop = HintDTO.formatHintDTO(jo.getJSONObject("rTop"));
            }
            if (jo.containsKey("lTop")) {
                poster.lTop = Mark.formatMark(jo.getJSONObject("lTop"));
            }
            if (jo.containsKey("extend")) {
                // The extend object is serialised to a JSON string and parsed back through a
                // TypeReference, which yields a Map of String to Serializable. The null check
                // skips this step when the key exists but getJSONObject gives null.
                JSON jsonObject = jo.getJSONObject("extend");
                if (jsonObject != null) {
                    poster.extend = JSON.parseObject(jsonObject.toJSONString(), new TypeReference<Map<String, Serializable>>() {});
                }
            }

            if (jo.containsKey("mark")) {
                // This field uses MarkDTO from the other property package through its
                // fotmatMarkDTO method, while lTop above uses this package's Mark.
                poster.mark = MarkDTO.fotmatMarkDTO(jo.getJSONObject("mark"));
            }

            if (jo.containsKey("summaryInfo")) {
                // summaryInfo is read with jo.getString directly rather than
                // DebugModule.optString, so no default value is supplied.
                poster.summaryInfo = jo.getString("summaryInfo");
            }

            if(jo.containsKey("cover")){
                poster.cover = ImgDTO.formatImgDTO(jo.getJSONObject("cover"));
            }

            if(jo.containsKey("originalUrl")){
                poster.originalUrl = DebugModule.optString(jo,"originalUrl","");
            }

            if(jo.containsKey("headFrame")){
                poster.headFrame = DebugModule.optString(jo,"headFrame","");
            }

            if(jo.containsKey("thumbnail")){
                poster.thumbnail = DebugModule.optString(jo,"thumbnail","");
            }
        }
        return poster;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. Otherwise it returns one ImgDTO
     * per element in array order.
     */
    private static List<ImgDTO> jsonArray2List(JSONArray json){
        List<ImgDTO> items = null;
        if(json != null && json.size() > 0){
            items = new ArrayList<>();
            for(int i=0;i<json.size();++i){
                ImgDTO item = ImgDTO.formatImgDTO(json.getJSONObject(i));
                items.add(item);
            }
        }
        return items;
    }
}
