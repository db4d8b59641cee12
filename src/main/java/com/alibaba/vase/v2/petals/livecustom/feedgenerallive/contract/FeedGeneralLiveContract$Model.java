/*
 * Model contract for the general live feed card that binds its data type to ComponentItem.
 */
package com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedGeneralLiveContract$Model<T extends ComponentItem> extends IContract$Model<T> {
}
