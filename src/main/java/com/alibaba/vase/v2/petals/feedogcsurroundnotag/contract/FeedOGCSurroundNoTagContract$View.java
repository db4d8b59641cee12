/*
 * View type for the no-tag card, exposing the two child areas its presenter hands to
 * sub-presenters.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface FeedOGCSurroundNoTagContract$View<P extends FeedOGCSurroundNoTagContract$Presenter> extends IContract$View<P> {

    View getCommonVideoView();
    View getRecommendView();

}
