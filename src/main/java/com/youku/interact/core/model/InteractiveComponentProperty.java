package com.youku.interact.core.model;

import com.youku.interact.core.model.dto.ComponentDTO;

/** The page (weex or h5) an interactive node shows, with its frame and fit mode. */
public class InteractiveComponentProperty extends ComponentProperty {
    public String frame;
    public int fitMode;

    public InteractiveComponentProperty(ComponentDTO dto) {
        super(dto);
        frame = dto.frame;
    }
}
