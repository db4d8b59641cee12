package com.app.discover.presentation.sub.onearch.config.dynamic;

import android.os.Bundle;

import com.app.arch.page.common.config.ConfigFactory;
import com.app.arch.page.common.config.page.PageConfig;
import com.youku.arch.v2.page.GenericFragment;

/**
 * Page config of a discover tab: the tab's node and biz keys to request and its page name and spm
 * to report, all from the tab's arguments.
 */
public class DynamicConfigFactory implements ConfigFactory<PageConfig, GenericFragment> {

    private static final String[] KEYS = {"apiName", "apiVersion", "bizKey", "nodeKey", "pageName", "spmAB", "url"};

    @Override
    public PageConfig create(String type, GenericFragment host) {
        PageConfig config = new PageConfig();
        config.put("pageType", type);
        Bundle args = host == null ? null : host.getArguments();
        if (args != null) {
            for (String key : KEYS) {
                config.put(key, args.getString(key));
            }
        }
        return config;
    }
}
