package com.youku.arch.v2.pom;

import com.youku.arch.v2.core.ModelValue;

/**
 * Page property bound from a page node's data: the node key the page was requested with.
 */
public class BasicModelValue extends ModelValue {
    public String nodeKey;
}
