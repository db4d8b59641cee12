package com.youku.arch.v2.pom.feed.property;

import java.io.Serializable;
import java.util.List;

/**
 * One node of an interactive story guide and its branch options.
 */
public class InteractiveGuideNode implements Serializable {
    public String title;
    /** The play position (ms) at which the node's guide shows. */
    public int point;
    public List<OptionDTO> branches;
}
