/*
 * Looks up the tab strip in the staggered tab layout and registers itself as the strip's tab click
 * listener. Each click's tab index then arrives in onItemClick, which has an empty body.
 */
package com.alibaba.vase.v2.petals.staggered.tab.view;

import android.view.View;

import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;
import com.alibaba.vase.v2.petals.staggered.tab.contract.StaggeredTabContract$Presenter;
import com.alibaba.vase.v2.petals.staggered.tab.contract.StaggeredTabContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class StaggeredTabView extends AbsView<StaggeredTabContract$Presenter> implements StaggeredTabContract$View<StaggeredTabContract$Presenter>, FeedMultiTabHeaderIndicator.OnTabItemClickListener {
    public FeedMultiTabHeaderIndicator tabIndicator;

    public StaggeredTabView(View view) {
        super(view);
        this.tabIndicator = (FeedMultiTabHeaderIndicator) view.findViewById(R.id.home_muti_tab_container);
        // The lookup is not null-checked, so a layout without home_muti_tab_container makes this
        // registration throw.
        this.tabIndicator.setOnTabItemClickListener(this);
    }

    @Override // com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator.OnTabItemClickListener
    public void onItemClick(int index) {
    }
}
