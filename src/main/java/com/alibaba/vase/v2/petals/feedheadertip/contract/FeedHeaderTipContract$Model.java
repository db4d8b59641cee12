/*
 * Model contract for the feed header tip, adding no members.
 */
package com.alibaba.vase.v2.petals.feedheadertip.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedHeaderTipContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
