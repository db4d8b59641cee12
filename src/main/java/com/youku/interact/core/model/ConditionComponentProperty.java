package com.youku.interact.core.model;

import com.youku.interact.core.model.dto.ComponentDTO;

/** The page (weex or h5) that evaluates a condition node. */
public class ConditionComponentProperty extends ComponentProperty {
    public ConditionComponentProperty(ComponentDTO dto) {
        super(dto);
    }
}
