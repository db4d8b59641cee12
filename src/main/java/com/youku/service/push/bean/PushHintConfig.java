package com.youku.service.push.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Push-permission hint settings: the hint texts, and the minimum time in ms between two hints on
 * the home page and in a scene. floatingConfig holds the same for the floating-window hint.
 */
public class PushHintConfig implements Serializable {
    public Map<String, String> tipContentNew;
    public long indexIntervalTime;
    public long sceneIntervalTime;
    //万象规则id
    public String wanxiangid;
    public FloatingConfig floatingConfig;

    public static class FloatingConfig implements Serializable {
        public Map<String, String> tipContentNew;
        public long indexIntervalTime;
        public long sceneIntervalTime;
    }
}
