package com.youku.detail.dto.pugvranklist;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the PUGV rank list card: the video and action of the item, read from the node.
 */
public class PugvRankListItemValue extends DetailBaseItemValue {

    public PugvRankListItemValue(Node node) {
        super(node);
    }
}
