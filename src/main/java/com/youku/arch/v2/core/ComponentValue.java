package com.youku.arch.v2.core;

/**
 * Property of a component node.
 */
public class ComponentValue extends Node {
    public ComponentValue() {
    }

    public ComponentValue(Node node) {
        NodeCopier.copy(node, this);
    }
}
