package com.app.arch.page.common.config.layout;

import com.app.arch.page.common.config.ConfigFactory;
import com.youku.arch.v2.page.GenericFragment;

/**
 * A layout config factory written as createLayoutConfig: the layouts of a layout key for a
 * fragment.
 */
public abstract class LayoutConfigCreator implements ConfigFactory<LayoutConfig, GenericFragment> {

    public abstract LayoutConfig createLayoutConfig(String layoutKey, GenericFragment fragment);

    @Override
    public LayoutConfig create(String type, GenericFragment host) {
        return createLayoutConfig(type, host);
    }
}
