/*
 * Parses a preview card from a fastjson object: cover, titles, summary, video and show ids,
 * duration, barrage start and end times, room id, an action and an extend map. formatPreviewDTO is
 * the only parser. It copies each key only when present, passes the action object to
 * Action.formatAction and converts extend into a String-to-String map. Fields whose keys are
 * missing keep their Java defaults, except hotPoint, which starts at -1.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.Action;

import java.io.Serializable;
import java.util.Map;

public class PreviewDTO implements Serializable{

    public String coverImg;
    /**
     * Int read from the duration key; 0 when the key is absent.
     */
    public int duration;
    public Map<String, String> extend;

    public String postId;
    /**发布时间*/
    public String publishTime;

    public String showId;

    public String majorVid;

    public int barrageEndTime;

    public int barrageStartTime;

    public String roomId;

    public String size;

    public String subtitle;

    public String title;

    public String vid;

    public Action action;

    /**
     * Starts at -1, so a missing hotPoint key leaves -1 rather than 0.
     */
    public int hotPoint = -1;

    /**播放类型*/
    public String playerType;
    /**摘要*/
    public String summary;

    /**
     * Returns null for null input. Otherwise it returns a PreviewDTO even for {}; in that case
     * every string is null, duration and both barrage times are 0, and hotPoint is -1.
     */
    public static PreviewDTO formatPreviewDTO(JSONObject jsonObject){

        PreviewDTO previewDTO = null;
        if(null == jsonObject){
            return previewDTO;
        }else{

            previewDTO = new PreviewDTO();
            if(jsonObject.containsKey("action")){
                previewDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
            // A present but null extend value leaves the field null. An object value is written
            // out and parsed into a new Map<String, String>, so later changes to the map do not
            // touch the input JSONObject.
            if(jsonObject.containsKey("extend")){
                JSON temp = null;
                temp = jsonObject.getJSONObject("extend");
                if(null != temp){
                    previewDTO.extend = JSON.parseObject(temp.toJSONString(), new TypeReference<Map<String, String>>(){});
                }
            }
            if(jsonObject.containsKey("vid")){
                previewDTO.vid = DebugModule.optString(jsonObject, "vid", "");
            }
            if(jsonObject.containsKey("duration")){
                previewDTO.duration = DebugModule.optInt(jsonObject, "duration", 0);
            }
            if(jsonObject.containsKey("size")){
                previewDTO.size = DebugModule.optString(jsonObject, "size", "");
            }
            if(jsonObject.containsKey("title")){
                previewDTO.title = DebugModule.optString(jsonObject, "title", "");
            }
            if(jsonObject.containsKey("subtitle")){
                previewDTO.subtitle = DebugModule.optString(jsonObject, "subtitle", "");
            }
            if(jsonObject.containsKey("coverImg")){
                previewDTO.coverImg = DebugModule.optString(jsonObject, "coverImg", "");
            }
            if(jsonObject.containsKey("publishTime")){
                previewDTO.publishTime = DebugModule.optString(jsonObject, "publishTime", "");
            }
            if(jsonObject.containsKey("postId")){
                previewDTO.postId = DebugModule.optString(jsonObject, "postId", "");
            }
            if(jsonObject.containsKey("summary")){
                previewDTO.summary = DebugModule.optString(jsonObject, "summary", "");
            }
            if(jsonObject.containsKey("roomId")){
                previewDTO.roomId = DebugModule.optString(jsonObject, "roomId", "");
            }
            if(jsonObject.containsKey("barrageStartTime")){
                previewDTO.barrageStartTime = DebugModule.optInt(jsonObject, "barrageStartTime", 0);
            }
            if(jsonObject.containsKey("barrageEndTime")){
                previewDTO.barrageEndTime = DebugModule.optInt(jsonObject, "barrageEndTime", 0);
            }
            if(jsonObject.containsKey("majorVid")){
                previewDTO.majorVid = DebugModule.optString(jsonObject, "majorVid", "");
            }
            if(jsonObject.containsKey("showId")){
                previewDTO.showId = DebugModule.optString(jsonObject, "showId", "");
            }
            if(jsonObject.containsKey("hotPoint")){
                // Passes -1 as the fallback to match the field's initial value.
                previewDTO.hotPoint = DebugModule.optInt(jsonObject, "hotPoint", -1);
            }

            return previewDTO;
        }
    }
}
