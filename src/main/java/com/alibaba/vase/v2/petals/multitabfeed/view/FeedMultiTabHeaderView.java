/*
 * Header view for the multi-tab sub page: it finds the tab indicator in its layout, registers
 * itself as the indicator's click listener, and passes on an spm C code and the style visitor.
 */
package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.view.View;

import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabHeaderContract$View;
import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabHeaderContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

/**
 * desc：多Tab子页头部
 */
public class FeedMultiTabHeaderView extends AbsView<FeedMultiTabHeaderContract$Presenter> implements FeedMultiTabHeaderContract$View<FeedMultiTabHeaderContract$Presenter>,
        FeedMultiTabHeaderIndicator.OnTabItemClickListener {

    public FeedMultiTabHeaderIndicator tabIndicator;
    public FeedMultiTabHeaderView(View view) {
        super(view);
        tabIndicator = view.findViewById(R.id.home_muti_tab_container);
        tabIndicator.setOnTabItemClickListener(this);
        // getSpmCode is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised and must not depend on them.
        tabIndicator.setSpmC(getSpmCode());
    }

    @Override
    public FeedMultiTabHeaderIndicator getIndicator() {
        return tabIndicator;
    }

    public String getSpmCode() {
        return "feed_tab";
    }

    @Override
    public void onItemClick(int index) {

    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        // Forwards the visitor so that applyHeaderState can bind title styles on the indicator.
        if (tabIndicator != null) {
            tabIndicator.setStyle(styleVisitor);
        }
    }
}
