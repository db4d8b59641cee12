package com.youku.basic.creator;

import app.core.arch.base.impl.ModuleCreateInfo;
import app.feed.module.StaggeredFeedModule2;
import app.feed.multitab.MultiFeedModule;
import app.feed.multitab.MultiFeedTabModule;
import app.module.title.DataAdapter;
import app.module.title.TitleModule;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

/**
 * Module creator of a channel page: the feed modules as on the home page (15009, 15010, 15021,
 * 15023); every other module is a TitleModule that asks the page's data adapter how to lay out
 * its title (e.g. "FIRST_MODULE_SPACE").
 */
public class ChannelModuleCreator implements ICreator<IModule, Node> {

    private final DataAdapter dataAdapter;

    public ChannelModuleCreator(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    /** Without a data adapter the title modules keep their default layout. */
    public ChannelModuleCreator() {
        this(null);
    }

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
                TitleModule module = new TitleModule(info.context, info.node);
                module.setDataAdapter(dataAdapter);
                return module;
        }
    }
}
