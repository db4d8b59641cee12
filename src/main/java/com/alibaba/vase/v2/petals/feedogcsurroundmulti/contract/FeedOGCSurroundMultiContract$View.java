/*
 * View contract exposing the two child views that host the corner video and the recommendation
 * area.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface FeedOGCSurroundMultiContract$View<P extends FeedOGCSurroundMultiContract$Presenter> extends IContract$View<P> {
    View getCornerVideoView();

    View getRecommondView();
}
