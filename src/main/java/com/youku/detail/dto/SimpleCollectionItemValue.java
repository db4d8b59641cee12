package com.youku.detail.dto;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the simple collection card: the video and action of the item, read from the node.
 */
public class SimpleCollectionItemValue extends DetailBaseItemValue {

    public SimpleCollectionItemValue(Node node) {
        super(node);
    }
}
