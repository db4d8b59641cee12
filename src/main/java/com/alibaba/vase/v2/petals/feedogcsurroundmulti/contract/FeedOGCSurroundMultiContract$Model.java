/*
 * Model contract for the OGC surround multi card, adding no members.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedOGCSurroundMultiContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
