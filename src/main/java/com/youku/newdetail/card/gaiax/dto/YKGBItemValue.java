package com.youku.newdetail.card.gaiax.dto;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the GaiaX-template card: the video and action of the item, read from the node.
 */
public class YKGBItemValue extends DetailBaseItemValue {

    public YKGBItemValue(Node node) {
        super(node);
    }
}
