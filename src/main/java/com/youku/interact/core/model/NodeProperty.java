package com.youku.interact.core.model;

import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.model.dto.NodeEntityDTO;

import java.util.List;
import java.util.Map;

/** A resolved script node: its entity, its component and, for video nodes, its events by id. */
public class NodeProperty {
    private final NodeEntityDTO entity;
    private ComponentProperty componentProperty;
    private Map<String, EventProperty> eventProperties;

    public NodeProperty(NodeEntityDTO entity) {
        this.entity = entity;
    }

    public String getId() {
        return entity.id;
    }

    public String getName() {
        return entity.name;
    }

    public String getType() {
        return String.valueOf(entity.type);
    }

    public String getComponetId() {
        return entity.componentId;
    }

    public String getSign() {
        return entity.sign;
    }

    /** Seconds into the video where playing starts. */
    public float getOffset() {
        return entity.offset;
    }

    public List<String> getNext() {
        return entity.next;
    }

    public JSONObject getData() {
        return entity.data;
    }

    public ComponentProperty getComponentProperty() {
        return componentProperty;
    }

    public void setComponentProperty(ComponentProperty componentProperty) {
        this.componentProperty = componentProperty;
    }

    public Map<String, EventProperty> getEventProperties() {
        return eventProperties;
    }

    public void setEventProperties(Map<String, EventProperty> eventProperties) {
        this.eventProperties = eventProperties;
    }

    @Override
    public String toString() {
        return "NodeProperty{id=" + entity.id + ", name=" + entity.name + ", type=" + entity.type
                + ", next=" + entity.next + ", component=" + componentProperty + "}";
    }
}
