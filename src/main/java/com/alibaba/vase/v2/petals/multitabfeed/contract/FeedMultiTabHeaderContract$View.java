/*
 * Header view contract that adds one method, which gives the presenter the tab indicator widget to
 * bind.
 */
package com.alibaba.vase.v2.petals.multitabfeed.contract;

import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;
import com.youku.arch.v2.view.IContract$View;

public interface FeedMultiTabHeaderContract$View<P extends FeedMultiTabHeaderContract$Presenter> extends IContract$View<P> {
    FeedMultiTabHeaderIndicator getIndicator();
}
