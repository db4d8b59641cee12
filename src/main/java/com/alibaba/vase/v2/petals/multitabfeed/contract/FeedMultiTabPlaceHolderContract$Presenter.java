/*
 * Placeholder presenter contract that gives the view an error-refresh listener and a retry click
 * listener, plus the same two display flags the placeholder model exposes.
 */
package com.alibaba.vase.v2.petals.multitabfeed.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.resource.widget.YKPageErrorView;

public interface FeedMultiTabPlaceHolderContract$Presenter<M extends FeedMultiTabPlaceHolderContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M, D> {
    YKPageErrorView.OnRefreshClickListener getErrorInfo();

    boolean isZalmeRex();

    boolean isShowLoadingBackground();

    View.OnClickListener getRetryListener();
}
