/*
 * View contract: show a tip for an update count, and schedule hiding it.
 */
package com.alibaba.vase.v2.petals.feedheadertip.contract;

import com.youku.arch.v2.view.IContract$View;

public interface FeedHeaderTipContract$View<P extends FeedHeaderTipContract$Presenter> extends IContract$View<P> {
    void scheduleHide(int delay);

    void showTip(int updateCounts);
}
