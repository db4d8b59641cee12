package com.youku.interact.core.model.dto;

import com.alibaba.fastjson.JSONObject;

/** An event of a video node: the event component it shows and when (ms into the video). */
public class EventDTO {
    public String id;
    public String type;
    public String componentId;
    public long timestamp;
    public JSONObject data;
}
