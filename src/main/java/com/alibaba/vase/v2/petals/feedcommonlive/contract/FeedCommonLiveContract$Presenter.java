/*
 * Presenter contract for the feed live card, which also acts as the click listener for the card's
 * view.
 */
package com.alibaba.vase.v2.petals.feedcommonlive.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedCommonLiveContract$Presenter<M extends FeedCommonLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    @Override
    void onClick(View view);
}
