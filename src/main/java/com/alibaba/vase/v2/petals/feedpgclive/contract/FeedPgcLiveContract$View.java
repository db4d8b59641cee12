/*
 * View contract for the feed live card, exposing the two child containers that the presenter fills
 * with sub-cards.
 */
package com.alibaba.vase.v2.petals.feedpgclive.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface FeedPgcLiveContract$View<P extends FeedPgcLiveContract$Presenter> extends IContract$View<P> {
    View getBottomLayout();

    View getLiveLayout();
}
