/*
 * View contract for the multi-tab rank card: a tab indicator, a description line, a tip view and a
 * recycler list, plus calls to set the tab count, hide the tabs or scroll to a tab.
 */
package com.alibaba.vase.v2.petals.multitabrank.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.customviews.ChannelTitleTabIndicatorV2;
import com.youku.arch.v2.view.IContract$View;

public interface MultiTabRankContact$View<P extends MultiTabRankContact$Presenter> extends IContract$View<P> {
    ChannelTitleTabIndicatorV2 getTabIndicator();

     void setDesc(String desc);

     void hideTabs();

    TextView getDescView();
    View getTipView();

     void setTabCount(int tabCount);

    RecyclerView getRecyclerView();

    void scrollToTab(int tabIndex);
}
