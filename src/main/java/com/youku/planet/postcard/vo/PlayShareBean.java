/*
 * Describes a shared playback moment parsed from JSON: video and show ids, a danmaku id accepted
 * under two JSON names, a time point, and an action. The display time and the action are built
 * lazily and cached when the JSON did not supply them.
 */
package com.youku.planet.postcard.vo;

import android.text.TextUtils;

import app.format.PlanetUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class PlayShareBean implements Serializable {
    //取danmuId,兼容下这个字段
    @JSONField(name = "danmakuId")
    public long danmakuId;

    @JSONField(name = "danmuId")
    public long danmuId;
    /**
     * Returns the larger of the two ids, so whichever JSON name was filled wins while the other
     * stays 0. If both are set, the larger value wins.
     */
    public long getDanmuId(){
        return Math.max(danmuId, danmakuId);
    }

    @JSONField(name = "videoId")
    public long videoId;

    @JSONField(name = "videoCode")
    public String videoCode;

    @JSONField(name = "videoName")
    public String videoName;

    @JSONField(name = "showId")
    public long showId;

    @JSONField(name = "showCode")
    public String showCode;

    //用于跳转
    @JSONField(name = "point")
    public long point;

    //展示用
    @JSONField(name = "playPoint")
    public String playPoint;

    /**
     * Returns the supplied display text if it is non-empty. Otherwise it formats point, stores the
     * result in playPoint and returns it, so later calls and serialization see the formatted
     * value.
     */
    public String getPlayPoint(){
        if(!TextUtils.isEmpty(playPoint)){
            return playPoint;
        }
        playPoint = PlanetUtils.formatDuration(point);
        return playPoint;
    }

    @JSONField(name = "action")
    public Action action;
    /**
     * When no action was parsed, builds a native jump once and caches it. The value embeds
     * videoCode, showCode, point and getDanmuId(); a null code is written as the text "null" by
     * String.format.
     */
    public Action getAction(){
        if(action == null){
            action = new Action();
            action.setType("JUMP_TO_NATIVE");
            action.setValue(String.format("youku://play?vid=%s&showid=%s&point=%s&danmakuId=%s", videoCode, showCode, point, getDanmuId()));
        }
        return action;
    }

    @JSONField(name = "danmuUid")
    public String danmuUid;


}
