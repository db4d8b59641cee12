/*
 * Declares the model side of a rank item, which supplies the action routed when the item is
 * clicked.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface RankItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();
}
