/*
 * Marker type for the no-tag card's model; it adds nothing to IContract$Model.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedOGCSurroundNoTagContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
