package com.youku.interact.core.model.dto;

import com.alibaba.fastjson.JSONObject;

/**
 * A component of an interactive script (video, interactive page, condition or event). Video
 * components carry vid; page components the engine ("weex"/"h5"), its entry url and frame.
 */
public class ComponentDTO {
    public String id;
    public String type;
    public String engine;
    public String entry;
    public String vid;
    public String frame;
    public JSONObject data;
}
