/*
 * Chooses which component object to build for a module: a non-feed module whose node data has
 * neither a "change" nor an "enter" key gets a LayoutFlagAdapterNode, and every other case,
 * including a null createInfo, goes to the parent creator.
 */
package com.youku.upgc.onearch.creator;

import app.core.arch.model.ModuleComponent;
import app.core.arch.base.impl.ModuleCreateInfo;
import app.main.cms.type.FeedTypeChecker;
import app.halfscreen.adapter.LayoutFlagAdapterNode;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.creator.ComponentCreator;

public class UGPCComponentCreator extends ComponentCreator {

    @Override
    public ModuleComponent create(ModuleCreateInfo<Node> createInfo) {
        if(createInfo != null && !FeedTypeChecker.isFeedType(createInfo.type)) {
            Node node = createInfo.node;
            if(node != null && node.getData() != null
                    && (node.getData().containsKey("change")
                        || node.getData().containsKey("enter"))) {
                return super.create(createInfo);
            }
            // Reached for a non-feed type whose node is null, has null data, or carries neither
            // key.
            return new LayoutFlagAdapterNode(createInfo.context, createInfo.node);
        }
        return super.create(createInfo);
    }
}
