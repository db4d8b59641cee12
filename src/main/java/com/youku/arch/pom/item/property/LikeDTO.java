/*
 * Builds a LikeDTO from a fastjson object so a caller can show a like count and state and send a
 * like request. formatLikeDTO copies each known key only when it is present. It reads the nested
 * attitude entries through AttitudeLikeDTO.formatAttitudeLikeDTOs. It then hands the same instance
 * to MoreDTO.formatMoreDTO, so the inherited action is filled in place.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.util.List;
import java.util.Map;

/**
 * 点赞信息
 *
 */
public class LikeDTO extends MoreDTO{

    /**点赞人数*/
    public String count;
    /**已点赞*/
    public boolean isLike;

    public String title;

    public boolean isForbidLike;



    public AttitudeLikeDTO userAttitude;

    public List<AttitudeLikeDTO> attitudesCount;
    /**
     * 用户选择点赞态度的id值
     */
    public String userAttitudeId;

    /**
     * 是否展示态度列表弹窗
     */
    public boolean showAttitudeList;
    /**执行点赞操作所需的参数*/
    public Map<String, String> likeApiParams;


    /**
     * Returns null for null input. Otherwise a field whose key is missing keeps its Java default;
     * for example {"count":"12"} gives count "12", isLike false and title null.
     */
    public static LikeDTO formatLikeDTO(JSONObject jsonObject){
        LikeDTO likeDTO = null;
        if(null == jsonObject){
            return likeDTO;
        }else{
            likeDTO = new LikeDTO();
            if(jsonObject.containsKey("isLike")){
                likeDTO.isLike = DebugModule.optBoolean(jsonObject, "isLike", false);
            }
            if(jsonObject.containsKey("count")){
                likeDTO.count = DebugModule.optString(jsonObject, "count", "");
            }
            if(jsonObject.containsKey("title")){
                likeDTO.title = DebugModule.optString(jsonObject, "title", "");
            }
            if(jsonObject.containsKey("isForbidLike")){
                likeDTO.isForbidLike = DebugModule.optBoolean(jsonObject, "isForbidLike", false);
            }
            // If the key is present but its value is null, getJSONObject returns null and the
            // guard leaves likeApiParams null. An object value is written out as text and parsed
            // back into a new String-to-String map.
            if(jsonObject.containsKey("likeApiParams")){
                JSONObject temp = jsonObject.getJSONObject("likeApiParams");
                if(null != temp){
                    likeDTO.likeApiParams = JSON.parseObject(temp.toJSONString(), new TypeReference<Map<String, String>>(){});
                }
            }
            if(jsonObject.containsKey("userAttitudeId")){
                likeDTO.userAttitudeId = DebugModule.optString(jsonObject, "userAttitudeId", "");
            }

            if(jsonObject.containsKey("attitudesCount")){
                likeDTO.attitudesCount = AttitudeLikeDTO.formatAttitudeLikeDTOs(jsonObject.getJSONArray("attitudesCount"));
            }

            // Uses the two-argument overload, so the action lands on this LikeDTO rather than on a
            // new MoreDTO.
            MoreDTO.formatMoreDTO(jsonObject, likeDTO);
            return likeDTO;
        }
    }
}
