package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;

/**
 * The default parser of a component node: its value is a copy of the node.
 */
public class DefaultComponentParser implements IParser<Node, ComponentValue> {

    @Override
    public ComponentValue parseElement(Node node) {
        return new ComponentValue(node);
    }
}
