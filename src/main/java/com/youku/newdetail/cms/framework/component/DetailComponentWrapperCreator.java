/*
 * Chooses the component class for a node type. A factory registered for the type in the registry
 * gets the first chance. If there is no factory, the incoming create info is not the media-arch
 * kind, or the factory returns null, fixed type codes map to specific detail component classes.
 * Any other code from 10000 to 10999 becomes a plain DetailComponent, and all remaining types go
 * to the base creator.
 */
package com.youku.newdetail.cms.framework.component;

import lib.app.detail.registry.ComponentParserRegistry;
import app.detail.factory.BaseComponentFactory;
import app.discover.util.DiscoverUtil;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.core.arch.base.impl.ModuleCreateInfo;

import app.common.helpers.MiscUtils;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.creator.ComponentCreator;
import com.youku.detail.dto.newfollow.NewFollowComponent;
import com.youku.detail.dto.newfollow.NewFollowMergeComponent;

public class DetailComponentWrapperCreator extends ComponentCreator {

    private static final String TAG = "detail.detailCreatorDetailComponentWrapperCreator";

    @Override
    public ModuleComponent create(ModuleCreateInfo<Node> createInfo) {
        int type = createInfo.type;
        IContext context = createInfo.context;
        Node data = createInfo.node;

        ComponentParserRegistry registry = ComponentParserRegistry.getInstance();

        BaseComponentFactory factory = registry.componentFactories.get(type);
        ModuleComponent component;
        // Factories take the module create info of the media arch, which the page's creators pass.
        if (factory != null && createInfo instanceof app.media.arch.core.create.ModuleCreateInfo) {
            component = factory.onCreateComponent(registry.context, type, (app.media.arch.core.create.ModuleCreateInfo<Node>) createInfo);
        } else {
            component = null;
        }
        if (component != null) {
            return component;
        }

        if (Logger2.DEBUG) {
            Logger2.logVerbose(TAG, MiscUtils.concat("create() - type:", type));
        }

        // Order matters: the specific codes and the first-code-group check are tested before the
        // 10000 to 10999 range. A specific class therefore wins over the generic DetailComponent
        // for codes inside that range.
        if (type == 10013) {
            return new DetailAnthologyComponent(context, data);         // 剧集组件
        } else if (DiscoverUtil.isFirstCodeGroup(type)) {
            return new DetailComponent(context, data);
        } else if (type == 10020) {
            return new DetailAlbumComponent(context, data); // 专辑
        } else if (type == 10125) {
            return new ImageCardComponent(context, data);
        } else if (type == 10055 ||type == 10026) {
            return new DetailSmartVerticalComponent(context, data);
        } else if (type == 10145) {
            return new YouKuBuyCardComponent(context,data);
        }else if (type == 10150) {
            return new NewFollowComponent(context,data);
        }else if (type == 10855) {
            return new NewFollowMergeComponent(context,data);
        } else if (10000 <= type && type <= 10999) {
            return new DetailComponent(context, data);
        } else {
            return super.create(createInfo);
        }
    }
}
