package com.app.discover.presentation.sub.onearch.config;

import com.app.discover.presentation.sub.onearch.config.dynamic.DynamicConfigFactory;

/**
 * Page config of the focus tab: like any discover tab, its node and biz keys to request and its
 * page name and spm to report come from the tab's arguments.
 */
public class PageConfigFactory extends DynamicConfigFactory {
}
