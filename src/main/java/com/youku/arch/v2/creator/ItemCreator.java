/*
 * Builds every item as a GenericItem from the creation info's context and node, with no branching
 * on type.
 */
package com.youku.arch.v2.creator;

import app.core.arch.item.ComponentItem;
import app.core.arch.base.impl.ModuleCreateInfo;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.Node;

import app.zalnorix.item.GenericItem;

/**
 * Item 的创建类
 *
 */
public class ItemCreator implements ICreator<ComponentItem, Node> {

    @Override
    public ComponentItem create(ModuleCreateInfo<Node> moduleCreateInfo) {
        return new GenericItem(moduleCreateInfo.context, moduleCreateInfo.node);
    }
}
