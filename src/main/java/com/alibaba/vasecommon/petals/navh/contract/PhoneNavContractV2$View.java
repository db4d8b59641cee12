/*
 * View contract for the second nav row variant: it exposes its RecyclerView and a refresh call
 * that takes no item data.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface PhoneNavContractV2$View<P extends PhoneNavContractV2$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();
    void refresh();
}
