/*
 * Turns a fastjson JSONObject describing a recommended show into a serializable ShowRecommend.
 * Plain text fields and the highlight flag are read through DebugModule. mark, reason, action and
 * guidance are each handed to their own type's format method, and extend is rebuilt as a generic
 * map. Each key is read only when present, so absent keys leave fields null or false. A null input
 * yields null, while any non-null input, even an empty one, yields an instance.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ShowRecommendReasonDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;

import java.io.Serializable;
import java.util.Map;

public class ShowRecommend implements Serializable {
    public String title; // 影片名称
    public String subtitle; // 副标题
    public String cat; // 分类
    public String desc; // 描述
    public boolean descIsHighLighted;//描述是否高亮显示
    public String icon; //图标
    public String type;//类型
    public String img; //图片
    public String score; //评分
    public String liveId; //直播id
    public Mark mark;
    public ShowRecommendReasonDTO reason;
    public Action action;
    /**
     * Free-form extra values keyed by name, filled only from the extend object in
     * formatShowRecommend.
     */
    public Map<String, Serializable> extend;

    public Guidance guidance;//引导

    public static ShowRecommend formatShowRecommend(JSONObject jsonObject){
        ShowRecommend showRecommend = null;
        if(null != jsonObject){
            showRecommend = new ShowRecommend();
            if(jsonObject.containsKey("title")){
                showRecommend.title = DebugModule.optString(jsonObject, "title", "");
            }
            if(jsonObject.containsKey("subtitle")){
                showRecommend.subtitle = DebugModule.optString(jsonObject, "subtitle", "");
            }
            if(jsonObject.containsKey("cat")){
                showRecommend.cat = DebugModule.optString(jsonObject, "cat", "");
            }
            if(jsonObject.containsKey("desc")){
                showRecommend.desc = DebugModule.optString(jsonObject, "desc", "");
            }
            if(jsonObject.containsKey("descIsHighLighted")){
                showRecommend.descIsHighLighted = DebugModule.optBoolean(jsonObject, "descIsHighLighted", false);
            }
            if(jsonObject.containsKey("icon")){
                showRecommend.icon = DebugModule.optString(jsonObject, "icon", "");
            }
            if(jsonObject.containsKey("type")){
                showRecommend.type = DebugModule.optString(jsonObject, "type", "");
            }
            if(jsonObject.containsKey("img")){
                showRecommend.img = DebugModule.optString(jsonObject, "img", "");
            }
            if(jsonObject.containsKey("score")){
                showRecommend.score = DebugModule.optString(jsonObject, "score", "");
            }
            if(jsonObject.containsKey("liveId")){
                showRecommend.liveId = DebugModule.optString(jsonObject, "liveId", "");
            }
            if(jsonObject.containsKey("mark")){
                // Nested objects are delegated: the value fetched with getJSONObject goes to the
                // nested type's format method, and its result is stored unchanged.
                showRecommend.mark = Mark.formatMark(jsonObject.getJSONObject("mark"));
            }
            if(jsonObject.containsKey("reason")){
                showRecommend.reason = ShowRecommendReasonDTO.formatShowRecommendReasonDTO(jsonObject.getJSONObject("reason"));
            }
            if(jsonObject.containsKey("action")){
                showRecommend.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
            if(jsonObject.containsKey("extend")){
                // getJSONObject returns a JSONObject, held here through its JSON supertype. The
                // null check skips an extend key whose value is null.
                JSON extendJson = jsonObject.getJSONObject("extend");
                if(null != extendJson){
                    // The object is serialized to text and parsed again with an anonymous
                    // TypeReference, which keeps the Map<String, Serializable> generic type at
                    // runtime so fastjson can target it. The result is a new map built from that
                    // text, not the input's own map object.
                    showRecommend.extend = JSON.parseObject(extendJson.toJSONString(), new TypeReference<Map<String, Serializable>>() {});
                }
            }
            if(jsonObject.containsKey("guidance")){
                showRecommend.guidance = Guidance.formatGuidance(jsonObject.getJSONObject("guidance"));
            }
        }
        return showRecommend;
    }
}
