/*
 * View contract that gives the presenter two host views, a live area and a bottom area, which it
 * passes to child presenters.
 */
package com.alibaba.vase.v2.petals.livecustom.feedgenerallive.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface FeedGeneralLiveContract$View<P extends FeedGeneralLiveContract$Presenter> extends IContract$View<P> {
    View getBottomLayout();

    View getLiveLayout();
}
