package com.youku.interact.core.model;

import com.youku.interact.core.model.dto.ComponentDTO;

/** The page an event node shows over the playing video. */
public class EventComponentProperty extends ComponentProperty {
    public EventComponentProperty(ComponentDTO dto) {
        super(dto);
    }
}
