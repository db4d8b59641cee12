/*
 * Placeholder view contract through which a presenter sets the view's height and a status string.
 */
package com.alibaba.vase.v2.petals.multitabfeed.contract;

import com.youku.arch.v2.view.IContract$View;

public interface FeedMultiTabPlaceHolderContract$View<P extends FeedMultiTabPlaceHolderContract$Presenter> extends IContract$View<P> {
    void setHeight(int height);

    void setStatus(String status);
}
