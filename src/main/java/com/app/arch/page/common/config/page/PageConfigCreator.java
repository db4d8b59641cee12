package com.app.arch.page.common.config.page;

import com.app.arch.page.common.config.ConfigFactory;
import com.youku.arch.v2.page.GenericFragment;

/**
 * A page config factory written as createPageConfig: the config of a page type for a fragment.
 */
public abstract class PageConfigCreator implements ConfigFactory<PageConfig, GenericFragment> {

    public abstract PageConfig createPageConfig(String pageType, GenericFragment fragment);

    @Override
    public PageConfig create(String type, GenericFragment host) {
        return createPageConfig(type, host);
    }
}
