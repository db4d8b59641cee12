/*
 * View for the feed live card that looks up its two child containers by id once at construction
 * and returns them to the presenter, which builds the sub-card views inside them.
 */
package com.alibaba.vase.v2.petals.feedpgclive.view;

import android.view.View;

import com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$Presenter;
import com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class FeedPgcLiveView extends AbsView<FeedPgcLiveContract$Presenter> implements FeedPgcLiveContract$View<FeedPgcLiveContract$Presenter> {
    public View liveLayout;
    public View bottomLayout;

    public FeedPgcLiveView(View view) {
        super(view);
        // findViewById returns null when the id is absent from the given layout, and the getters
        // below would then return null to the presenter.
        this.liveLayout = view.findViewById(R.id.vase_live_layout);
        this.bottomLayout = view.findViewById(R.id.vase_live_bottom_layout);
    }

    @Override // com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$View
    public View getBottomLayout() {
        return this.bottomLayout;
    }

    @Override // com.alibaba.vase.v2.petals.feedpgclive.contract.FeedPgcLiveContract$View
    public View getLiveLayout() {
        return this.liveLayout;
    }
}
