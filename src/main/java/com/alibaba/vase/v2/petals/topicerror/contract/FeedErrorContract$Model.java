/*
 * Feed error card model contract, adding nothing to the base model contract.
 */
package com.alibaba.vase.v2.petals.topicerror.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedErrorContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
