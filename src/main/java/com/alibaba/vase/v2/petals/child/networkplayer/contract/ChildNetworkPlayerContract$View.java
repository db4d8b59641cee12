/*
 * View contract for the network player: exposes the tab RecyclerView, its layout manager and the
 * ViewPager, and shows a tab title.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.contract;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.youku.arch.v2.view.IContract$View;

public interface ChildNetworkPlayerContract$View<P extends ChildNetworkPlayerContract$Presenter> extends IContract$View<P> {
    LinearLayoutManager getLinearLayoutManager();

    RecyclerView getTabRecyclerView();

    void showTabTitle(String title);

    ViewPager getViewPager();
}
