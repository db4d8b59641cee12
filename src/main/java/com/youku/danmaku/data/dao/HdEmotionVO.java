package com.youku.danmaku.data.dao;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * An emotion (emoji game) offered in the player: when and how it is entered, and its report values.
 */
public class HdEmotionVO {
    public long taskId;
    public int emotionType;
    /** "timePoint" (at a play time) or "permanent". */
    public String entryType;
    public String entranceIcon;
    /** Seconds it stays. */
    public int duration;
    public String sceneId;
    public String sceneName;
    public boolean showEdit;
    public int closeCount;
    public String danmuMode;
    public String danmuSwitch;
    public Map<String, String> utDic;

    public static String toJsonString(HdEmotionVO vo) {
        return JSON.toJSONString(vo);
    }
}
