package com.youku.basic.creator;

import app.core.arch.base.impl.ModuleCreateInfo;
import app.feed.module.StaggeredFeedModule2;
import app.feed.multitab.MultiFeedModule;
import app.feed.multitab.MultiFeedTabModule;
import app.module.title.TitleModule;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

/**
 * Module creator of the home page: the tabbed feed (15009), the staggered feed (15010) and the
 * multi feeds (15021, 15023) get their feed modules; every other module is a TitleModule, which
 * adds the module's title.
 */
public class HomeModuleCreator implements ICreator<IModule, Node> {

    @Override
    public IModule create(ModuleCreateInfo<Node> info) {
        switch (info.type) {
            case 15009:
                return new MultiFeedTabModule(info.context, info.node);
            case 15010:
                return new StaggeredFeedModule2(info.context, info.node);
            case 15021:
            case 15023:
                return new MultiFeedModule(info.context, info.node);
            default:
                return new TitleModule(info.context, info.node);
        }
    }
}
