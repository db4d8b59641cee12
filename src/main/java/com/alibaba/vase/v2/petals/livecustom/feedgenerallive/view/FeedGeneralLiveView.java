/*
 * Finds the live area and the bottom area once in the constructor and returns them unchanged, so
 * each child presenter attaches to a fixed container.
 */
package com.alibaba.vase.v2.petals.livecustom.feedgenerallive.view;

import android.view.View;

import com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract.FeedGeneralLiveContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract.FeedGeneralLiveContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class FeedGeneralLiveView extends AbsView<FeedGeneralLiveContract$Presenter> implements FeedGeneralLiveContract$View<FeedGeneralLiveContract$Presenter> {
    public View bottomLayout;
    public View liveLayout;

    public FeedGeneralLiveView(View view) {
        super(view);
        // findViewById returns null when the layout lacks the id, and that null would then reach
        // the child presenter's constructor.
        this.liveLayout = view.findViewById(R.id.vase_live_layout);
        this.bottomLayout = view.findViewById(R.id.vase_live_bottom_layout);
    }

    @Override
    public View getBottomLayout() {
        return this.bottomLayout;
    }

    @Override
    public View getLiveLayout() {
        return this.liveLayout;
    }
}
