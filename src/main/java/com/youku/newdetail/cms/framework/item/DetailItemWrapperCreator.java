package com.youku.newdetail.cms.framework.item;

import app.core.arch.item.ComponentItem;
import app.core.arch.base.impl.ModuleCreateInfo;
import app.core.detail.registry.ComponentParserRegistry;
import app.core.detail.registry.creator.ItemFactory;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.creator.ItemCreator;

public class DetailItemWrapperCreator extends ItemCreator {
    @Override
    public ComponentItem create(ModuleCreateInfo<Node> moduleCreateInfo) {
        ComponentItem componentItem;
        int type = moduleCreateInfo.type;
        ComponentParserRegistry registry = ComponentParserRegistry.getInstance();
        ItemFactory itemFactory = registry.itemFactories.get(type);
        if (itemFactory != null) {
            componentItem = itemFactory.onCreateItem(registry.context, type, moduleCreateInfo);
        } else {
            componentItem = null;
        }
        if (componentItem != null) {
            return componentItem;
        }
        return super.create(moduleCreateInfo);
    }
}
