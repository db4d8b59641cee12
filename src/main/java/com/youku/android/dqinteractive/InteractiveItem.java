package com.youku.android.dqinteractive;

import com.alibaba.fastjson.JSONObject;

/**
 * One thing a voice-interactive page listens for: a spoken keyword (Sound_Text, with "text",
 * "exactlyMatch" and "expireTime" properties), speech as such (Monitor_Speech), or the speech
 * volume ("threshold", "interval").
 */
public class InteractiveItem {

    public enum InteractiveType {
        Sound_Text, Monitor_Speech, Speech_Volume
    }

    public InteractiveType type;
    public JSONObject propertySet;
}
