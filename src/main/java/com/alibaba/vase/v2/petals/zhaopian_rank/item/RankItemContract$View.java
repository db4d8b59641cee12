/*
 * View contract for a rank item; the presenter passes it the component item to render through
 * bindItem.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface RankItemContract$View<P extends RankItemContract$Presenter> extends IContract$View<P> {
    void bindItem(ComponentItem componentItem);
}
