/*
 * View side of the live-show card contract: shows subscription state, icon and title, and exposes
 * the clickable, subscribe and more views for tracking and for matching clicks.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface feedOGCSurroundRecommendLiveContract$View<P extends feedOGCSurroundRecommendLiveContract$Presenter> extends IContract$View<P> {
    void setSubscribed(boolean subscribed);

    void resetSubscribe();

    View getClickableView();

    View getSubscribeView();

    View getMoreView();

    void setOnClickListener(View.OnClickListener listener);

    void setTitle(String text);

    void setIcon(String icon);
}
