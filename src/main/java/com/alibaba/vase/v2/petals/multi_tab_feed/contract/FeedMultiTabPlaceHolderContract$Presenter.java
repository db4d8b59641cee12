/*
 * Presenter contract for the multi-tab placeholder, exposing two listeners the view can attach,
 * one for a plain retry click and one for the page error view's refresh button.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.resource.widget.YKPageErrorView;

public interface FeedMultiTabPlaceHolderContract$Presenter<M extends FeedMultiTabPlaceHolderContract$Model<D>, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
    View.OnClickListener getRetryClickListener();

    YKPageErrorView.OnRefreshClickListener getErrorListener();
}
