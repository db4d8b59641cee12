/*
 * Creates the component item for a module type using the factory registered in
 * ComponentParserRegistry.itemFactories. It defers to the base ItemCreator when no factory is
 * registered, when the create info is not the media-arch subtype, or when the factory returns
 * null.
 */
package com.youku.newdetail.cms.framework.item;

import app.core.arch.item.ComponentItem;
import app.core.arch.base.impl.ModuleCreateInfo;
import lib.app.detail.registry.ComponentParserRegistry;
import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.creator.ItemCreator;

public class DetailItemWrapperCreator extends ItemCreator {
    @Override
    public ComponentItem create(ModuleCreateInfo<Node> moduleCreateInfo) {
        ComponentItem componentItem;
        int type = moduleCreateInfo.type;
        ComponentParserRegistry registry = ComponentParserRegistry.getInstance();
        BaseComponentFactory itemFactory = registry.itemFactories.get(type);
        // Factories take the module create info of the media arch, which the page's creators pass.
        if (itemFactory != null && moduleCreateInfo instanceof app.media.arch.core.create.ModuleCreateInfo) {
            componentItem = itemFactory.onCreateItem(registry.context, type, (app.media.arch.core.create.ModuleCreateInfo<Node>) moduleCreateInfo);
        } else {
            componentItem = null;
        }
        // A factory returning null is treated the same as having no factory.
        if (componentItem != null) {
            return componentItem;
        }
        return super.create(moduleCreateInfo);
    }
}
