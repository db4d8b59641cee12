package com.youku.newdetail.card.gaiax.dto;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the GaiaX-template card: the detail card base read from the node.
 */
public class YKGBComponentValue extends DetailBaseComponentValue {

    public YKGBComponentValue(Node node) {
        super(node);
    }
}
