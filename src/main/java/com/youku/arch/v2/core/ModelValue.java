package com.youku.arch.v2.core;

/**
 * Property of a page node.
 */
public class ModelValue extends Node {
    public ModelValue() {
    }

    public ModelValue(Node node) {
        NodeCopier.copy(node, this);
    }
}
