package com.youku.arch.v2.core;

import app.ui.prerender.PreRender2;

/**
 * Property of an item node.
 */
public class ItemValue extends Node {
    /** Pre-render of the item's card, prepared off the main thread before it is shown. */
    public transient PreRender2 preRenderDTO;

    public ItemValue() {
    }

    public ItemValue(Node node) {
        NodeCopier.copy(node, this);
    }
}
