/*
 * View contract for the nav component: presenters switch the spacing mode and reach the horizontal
 * list to bind items into.
 */
package com.alibaba.vasecommon.petals.nav.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

/**
 * 手机端导航组件--View
 */
public interface PhoneNavContract$View<P extends PhoneNavContract$Presenter> extends IContract$View<P> {

    void setLargeLayout(boolean largeLayout);

    RecyclerView getRecyclerView();
}
