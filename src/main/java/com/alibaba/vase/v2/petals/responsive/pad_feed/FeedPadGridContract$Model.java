/*
 * Model contract for the pad feed grid, declaring nothing beyond the base model.
 */
package com.alibaba.vase.v2.petals.responsive.pad_feed;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedPadGridContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
