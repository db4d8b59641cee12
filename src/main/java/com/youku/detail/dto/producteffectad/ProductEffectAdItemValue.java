package com.youku.detail.dto.producteffectad;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The item value of the product effect ad card: the video and action of the item, read from the node.
 */
public class ProductEffectAdItemValue extends DetailBaseItemValue {

    public ProductEffectAdItemValue(Node node) {
        super(node);
    }
}
