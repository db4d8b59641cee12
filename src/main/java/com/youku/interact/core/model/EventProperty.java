package com.youku.interact.core.model;

import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.model.dto.ComponentDTO;
import com.youku.interact.core.model.dto.EventDTO;

/** An event of a video node (shown at timestamp ms) with its resolved component. */
public class EventProperty {
    public String id;
    public String type;
    public long timestamp;
    public JSONObject data;
    private final EventComponentProperty componentProperty;

    public EventProperty(EventDTO event, ComponentDTO component) {
        id = event.id;
        type = event.type;
        timestamp = event.timestamp;
        data = event.data;
        componentProperty = new EventComponentProperty(component);
    }

    public EventComponentProperty getComponentProperty() {
        return componentProperty;
    }

    @Override
    public String toString() {
        return "EventProperty{id=" + id + ", timestamp=" + timestamp + ", component=" + componentProperty + "}";
    }
}
