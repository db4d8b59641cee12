package com.youku.detail.dto.producteffectad;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/**
 * The component value of the product effect ad card: the detail card base read from the node.
 */
public class ProductEffectAdComponentValue extends DetailBaseComponentValue {

    public ProductEffectAdComponentValue(Node node) {
        super(node);
    }
}
