package com.youku.gaiax.container.arch.item;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

/**
 * The value of an item that a template draws: the node is kept as it came, since the template
 * binds the node's data itself.
 */
public class GaiaXItemValue extends ItemValue {

    public GaiaXItemValue(Node node) {
        super(node);
    }
}
