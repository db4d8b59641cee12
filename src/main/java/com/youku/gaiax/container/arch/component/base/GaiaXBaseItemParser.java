package com.youku.gaiax.container.arch.component.base;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.gaiax.container.arch.item.GaiaXItemValue;

/** Parses the node of a template-drawn item: the value keeps the node as it came. */
public class GaiaXBaseItemParser implements IParser<Node, ItemValue> {

    @Override
    public ItemValue parseElement(Node node) {
        return node == null ? null : new GaiaXItemValue(node);
    }
}
