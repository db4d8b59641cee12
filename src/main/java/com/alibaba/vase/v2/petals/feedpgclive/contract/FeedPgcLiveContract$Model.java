/*
 * Model contract for the feed live card, adding nothing to IContract$Model.
 */
package com.alibaba.vase.v2.petals.feedpgclive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedPgcLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
