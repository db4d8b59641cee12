package com.youku.detail.dto;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the simple collection card: the detail card base read from the node.
 */
public class SimpleCollectionComponentValue extends DetailBaseComponentValue {

    public SimpleCollectionComponentValue(Node node) {
        super(node);
    }
}
