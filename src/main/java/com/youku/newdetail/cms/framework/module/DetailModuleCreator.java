/*
 * Maps a module type code to a module class. The mapping is 10001 to DetailPageModule, 10003 to
 * DetailFeedModule, 10005 to DetailNewListModule, 10900 to DetailResponsiveNewListModule, 11012 to
 * DetailParamsModule, 10007 to Engine and 10008 to MixFeedModule; any other type gets a
 * GenericModule. Each module is built from the context and node in the create info. Building the
 * creator also initializes the card registry when the DISCOVER feature is enabled.
 */
package com.youku.newdetail.cms.framework.module;

import app.core.arch.base.impl.ModuleCreateInfo;
import app.log3.Logger2;
import app.main.base.common.switches.TaskScheduler;
import detail.feed.Engine;
import detail.feed.DetailParamsModule;
import detail.feed.DetailPageModule;
import detail.feed.MixFeedModule;
import app.core.discover.card.registry.CardRegistryHelper;
import app.common.helpers.MiscUtils;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;

import java.io.Serializable;

public class DetailModuleCreator implements ICreator<IModule, Node>, Serializable {
    private static final String TAG = "DetailModuleCreator";
    /**
     * These constants match codes tested in create, which compares against literals instead; 10900
     * has no constant here.
     */
    public static final int TYPE_CHILD_FEED = 10007;
    public static final int TYPE_DETAIL = 10001;
    public static final int TYPE_DETAIL_NEW_FEED = 11012;
    public static final int TYPE_FEED = 10003;
    public static final int TYPE_MIX_FEED = 10008;
    public static final int TYPE_NEW_LIST = 10005;

    public DetailModuleCreator() {
        if (TaskScheduler.isFeatureEnabled("DISCOVER")) {
            CardRegistryHelper.init();
        }
    }

    @Override
    public IModule create(ModuleCreateInfo<Node> moduleCreateInfo) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("create() - type:").append(moduleCreateInfo.type).toString());
        }
        int type = moduleCreateInfo.type;
        if (type == 10001) {
            return new DetailPageModule(moduleCreateInfo.context, moduleCreateInfo.node);
        }
        if (type == 10003) {
            return new DetailFeedModule(moduleCreateInfo.context, moduleCreateInfo.node);
        }
        if (type == 10005) {
            return new DetailNewListModule(moduleCreateInfo.context, moduleCreateInfo.node);
        }
        if (type == 10900) {
            return new DetailResponsiveNewListModule(moduleCreateInfo.context, moduleCreateInfo.node);
        }
        // The nested checks return Engine for 10007 and MixFeedModule for 10008,
        // DetailParamsModule for 11012 itself, and GenericModule for every remaining type.
        if (type != 11012) {
            if (type != 10007) {
                if (type != 10008) {
                    return new GenericModule(moduleCreateInfo.context, moduleCreateInfo.node);
                }
                return new MixFeedModule(moduleCreateInfo.context, moduleCreateInfo.node);
            }
            return new Engine(moduleCreateInfo.context, moduleCreateInfo.node);
        }
        return new DetailParamsModule(moduleCreateInfo.context, moduleCreateInfo.node);
    }
}
