package com.youku.interact.core.model.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/** A node of an interactive script: its type ("video"/"interactive"/"condition"), component and successors. */
public class NodeEntityDTO {
    public String id;
    public String name;
    public String type;
    public String componentId;
    public String sign;
    public float offset;
    public List<String> next;
    public Map<String, EventDTO> event;
    public JSONObject data;
}
