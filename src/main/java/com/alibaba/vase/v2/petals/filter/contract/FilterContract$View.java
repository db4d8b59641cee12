/*
 * Declares what a filter view exposes: the container holding filters, the filter layout view, a
 * reset action and a title setter.
 */
package com.alibaba.vase.v2.petals.filter.contract;

import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.youku.arch.v2.view.IContract$View;

public interface FilterContract$View<P extends FilterContract$Presenter> extends IContract$View<P> {
    ViewGroup getFilterContainer();

    FilterLayoutView getFilterLayoutView();

    void reset();

    void setTitle(String title);
}
