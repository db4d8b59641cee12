package com.youku.vip.ui.component.multirank;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$Model;

/** Presenter of the multi-rank card. */
public interface MultiRankContract$Presenter<M extends IContract$Model, D> extends IContract$Presenter<M, D> {

    /** The tab at position was chosen: its rank list is shown. */
    void onTabSelected(int position);
}
