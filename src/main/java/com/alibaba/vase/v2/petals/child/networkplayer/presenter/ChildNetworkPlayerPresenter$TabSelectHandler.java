package com.alibaba.vase.v2.petals.child.networkplayer.presenter;

import app.vase.child.networkplayer.NetworkPlayerTabAdapter;

/**
 * The tab bar's listener of the child network-player card: a tapped tab selects its page through
 * the presenter (NetworkPlayerTabAdapter calls selectItem with this$0).
 */
public class ChildNetworkPlayerPresenter$TabSelectHandler implements NetworkPlayerTabAdapter.TabSelectListener {

    public final ChildNetworkPlayerPresenter this$0;

    public ChildNetworkPlayerPresenter$TabSelectHandler(ChildNetworkPlayerPresenter presenter) {
        this.this$0 = presenter;
    }

    public void selectTab(int index) {
        ChildNetworkPlayerPresenter.selectItem(this$0, index, true);
    }
}
