package com.app.discover.presentation.sub.onearch.config;

import com.app.arch.page.common.config.layout.LayoutConfig;
import com.app.arch.page.common.config.layout.LayoutConfigCreator;
import com.youku.arch.v2.page.GenericFragment;

/**
 * Layouts of the focus tab: it overrides none (all ids 0), so the page, refresh layout and list
 * keep the PGC page's defaults.
 */
public class LayoutConfigFactory extends LayoutConfigCreator {

    @Override
    public LayoutConfig createLayoutConfig(String layoutKey, GenericFragment fragment) {
        return new LayoutConfig();
    }
}
