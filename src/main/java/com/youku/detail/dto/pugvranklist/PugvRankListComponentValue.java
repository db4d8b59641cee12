package com.youku.detail.dto.pugvranklist;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the PUGV rank list card: the detail card base read from the node.
 */
public class PugvRankListComponentValue extends DetailBaseComponentValue {

    public PugvRankListComponentValue(Node node) {
        super(node);
    }
}
