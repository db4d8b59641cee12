package com.youku.arch.v2.core;

/**
 * Property of a module node.
 */
public class ModuleValue extends Node {
    public ModuleValue() {
    }

    public ModuleValue(Node node) {
        NodeCopier.copy(node, this);
    }
}
