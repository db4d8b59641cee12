/*
 * Reads follow-card display settings from a fastjson JSONObject into a serializable holder: two
 * delay values and a show flag, filled by the single static factory formatShowFollowCard.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class ShowFollowCard implements Serializable {
    /***
     *关注提示延迟时间，单位秒
     */
    public int followTipsSec;
    /***
     *简易关注提示延迟时间，单位秒
     */
    public int simpleFollowTipsSec;

    /***
     * 是否显示关注卡片
     */
    public boolean isShowFollowCard;

    /**
     * Returns null for a null input. Otherwise each of the three keys is copied only when present,
     * so a missing isShowFollowCard leaves the card hidden (false) and a missing delay stays 0.
     */
    public static ShowFollowCard formatShowFollowCard(JSONObject jsonObject){
        com.youku.arch.v2.pom.feed.property.ShowFollowCard showFollowCard = null;
        if (null != jsonObject){
            showFollowCard = new com.youku.arch.v2.pom.feed.property.ShowFollowCard();
            if (jsonObject.containsKey("followTipsSec")) {
                showFollowCard.followTipsSec = DebugModule.optInt(jsonObject, "followTipsSec", 0);
            }
            if (jsonObject.containsKey("simpleFollowTipsSec")) {
                showFollowCard.simpleFollowTipsSec = DebugModule.optInt(jsonObject, "simpleFollowTipsSec", 0);
            }
            if (jsonObject.containsKey("isShowFollowCard")) {
                showFollowCard.isShowFollowCard = DebugModule.optBoolean(jsonObject, "isShowFollowCard", false);
            }
        }
        return showFollowCard;
    }

}
