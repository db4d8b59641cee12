/*
 * Declares the V2 filter view: filter container, filter layout view, a reset action and a title
 * setter, the same members as the first filter view.
 */
package com.alibaba.vase.v2.petals.filter.contract;

import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.youku.arch.v2.view.IContract$View;

public interface FilterContractV2$View<P extends FilterContractV2$Presenter> extends IContract$View<P> {
    ViewGroup getFilterContainer();

    FilterLayoutView getFilterLayoutView();

    void reset();

    void setTitle(String title);
}
