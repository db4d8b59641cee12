/*
 * Presenter contract for the ad card, adding callbacks for when the card's view is attached to or
 * detached from a window.
 */
package com.alibaba.vase.v2.petals.feeducad.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedUCAdContract$Presenter<M extends FeedUCAdContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onViewAttachedToWindow(View view);

    void onViewDetachedFromWindow(View view);
}
