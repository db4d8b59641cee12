package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;

/**
 * End button of an interactive story guide.
 */
public class InteractiveGuideComponentButton implements Serializable {
    public String nodeId;
    public String title;
    /** Where the button leads. */
    public OptionDTO.ActionDTO action;
}
