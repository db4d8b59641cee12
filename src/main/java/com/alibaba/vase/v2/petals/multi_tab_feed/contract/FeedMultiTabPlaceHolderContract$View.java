/*
 * View contract for the placeholder: it renders a mode string together with its warning message.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.contract;

import com.youku.arch.v2.view.IContract$View;

public interface FeedMultiTabPlaceHolderContract$View<P extends FeedMultiTabPlaceHolderContract$Presenter> extends IContract$View<P> {
    void showState(String mode, String warningMsg);
}
