/*
 * Builds the banner component for a module: each create call returns a new BannerComponent made
 * from the context and node carried in the creation info.
 */
package com.youku.hihonor.ads.component;

import app.core.arch.model.ModuleComponent;
import app.core.arch.base.impl.ModuleCreateInfo;
import ad.banner.component.BannerComponent;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.creator.ComponentCreator;

public class HomeBannerCreator extends ComponentCreator {
    @Override
    public ModuleComponent<ComponentValue> create(ModuleCreateInfo<Node> info) {
        return new BannerComponent(info.context, info.node);
    }
}
