/*
 * Presenter contract for the multi-tab header, binding it to a header model and to the item type
 * that model parses.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedMultiTabHeaderContract$Presenter<M extends FeedMultiTabHeaderContract$Model<D>, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
}
