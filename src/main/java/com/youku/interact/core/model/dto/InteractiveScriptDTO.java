package com.youku.interact.core.model.dto;

import java.util.List;
import java.util.Map;

/** The script body: nodes and the components they refer to, by id, and the entry node ids. */
public class InteractiveScriptDTO {
    public Version version;
    public List<String> entriesId;
    public Map<String, NodeEntityDTO> nodeEntities;
    public Map<String, ComponentDTO> videoComponents;
    public Map<String, ComponentDTO> interactiveComponents;
    public Map<String, ComponentDTO> conditionComponents;
    public Map<String, ComponentDTO> eventComponents;
}
