/*
 * Builds a subscription-state holder from a fastjson JSONObject. formatSubscribeDTO copies the two
 * flags and two strings through DebugModule and hands the nested action object to
 * Action.formatAction.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class SubscribeDTO implements Serializable {

    public boolean isSubscribe; // 是否已订阅
    public Action action; // 订阅操作
    public String id; // 订阅id
    public String source; // 订阅源
    public boolean isTMall; //是否为天猫类型

    /**
     * Returns null for null input. Each key is read only when present, so a response without
     * isSubscribe or isTMall leaves that flag false, and a missing id or source stays null.
     */
    public static SubscribeDTO formatSubscribeDTO(JSONObject jsonObject){
        SubscribeDTO subscribeDTO = null;
        if(null != jsonObject){
            subscribeDTO = new SubscribeDTO();
            if(jsonObject.containsKey("isSubscribe")){
                subscribeDTO.isSubscribe = DebugModule.optBoolean(jsonObject, "isSubscribe", false);
            }
            if(jsonObject.containsKey("action")){
                subscribeDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
            if(jsonObject.containsKey("id")){
                subscribeDTO.id = DebugModule.optString(jsonObject, "id", "");
            }
            if(jsonObject.containsKey("source")){
                subscribeDTO.source = DebugModule.optString(jsonObject, "source", "");
            }
            if(jsonObject.containsKey("isTMall")){
                subscribeDTO.isTMall = DebugModule.optBoolean(jsonObject, "isTMall", false);
            }
        }
        return subscribeDTO;
    }
}
