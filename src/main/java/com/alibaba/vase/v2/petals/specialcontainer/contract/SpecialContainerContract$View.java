package com.alibaba.vase.v2.petals.specialcontainer.contract;

import android.widget.GridLayout;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

/** The container card's view: a two-column grid the presenter fills with cards. */
public interface SpecialContainerContract$View<P extends IContract$Presenter> extends IContract$View<P> {
    GridLayout getGridLayout();
}
