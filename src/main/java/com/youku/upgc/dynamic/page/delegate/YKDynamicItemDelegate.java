package com.youku.upgc.dynamic.page.delegate;

import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

/**
 * Handles the dynamic (template-rendered) items of a feed page. It is registered with the page's
 * delegates and works on the fragment it is attached to, through the base delegate's lifecycle.
 */
public class YKDynamicItemDelegate extends BaseDiscoverDelegate {
}
