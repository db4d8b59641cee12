/*
 * View contract for the multi-tab header; the presenter reaches the tab strip only through the
 * indicator this view returns.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.contract;

import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;
import com.youku.arch.v2.view.IContract$View;

public interface FeedMultiTabHeaderContract$View<P extends FeedMultiTabHeaderContract$Presenter> extends IContract$View<P> {
    FeedMultiTabHeaderIndicator getHeaderIndicator();
}
