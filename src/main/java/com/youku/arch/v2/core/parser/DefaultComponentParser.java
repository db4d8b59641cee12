package com.youku.arch.v2.core.parser;

import com.youku.arch.v2.core.Render;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;

/**
 * The default parser of a component node: its value is a copy of the node.
 */
public class DefaultComponentParser implements IParser<Node, ComponentValue>, ComponentParser<Node, ComponentValue> {

    @Override
    public ComponentValue parseElement(Node node) {
        return new ComponentValue(node);
    }

    /** The component's render config: the first of the node's render entries, or null. */
    @Override
    public Render parseConfig(Node node) {
        if (node == null || node.getRender() == null || node.getRender().isEmpty()) {
            return null;
        }
        return node.getRender().get(0);
    }
}
