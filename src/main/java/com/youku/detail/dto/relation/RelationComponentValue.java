package com.youku.detail.dto.relation;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the relation card: the detail card base read from the node.
 */
public class RelationComponentValue extends DetailBaseComponentValue {

    public RelationComponentValue(Node node) {
        super(node);
    }
}
