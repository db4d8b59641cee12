/*
 * Contract for the footer view, which hands out the FeedPraiseHelper describing its root view and
 * click handlers.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.contract;

import app.discover.footer.view.FeedPraiseHelper;

import com.youku.arch.v2.view.IContract$View;

public interface DiscoverCommonFooterContract$View<P extends DiscoverCommonFooterContract$Presenter> extends IContract$View<P> {

    FeedPraiseHelper getFooterInfo();
}
