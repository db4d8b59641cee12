/*
 * View contract for the nav row: it exposes its RecyclerView and renders a component's items from
 * the model's overflow flag and count.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface PhoneNavContract$View<P extends PhoneNavContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();
    void renderItems(ComponentItem component, boolean isOverflowing, int count);
}
