/*
 * Contract for the footer presenter: the view asks it for click handlers when building its
 * FeedPraiseHelper, and callers can swap the OperatorListener that receives like, share, comment
 * and click events.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.presenter.BaseCommonFooterPresenter;
import com.youku.arch.v2.view.IContract$Presenter;

public interface DiscoverCommonFooterContract$Presenter<M extends DiscoverCommonFooterContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    /**
     * Replaces the listener that receives footer actions; the base presenter starts with an
     * EmptyFooterPresenterListener.
     */
    void setListener(BaseCommonFooterPresenter.OperatorListener listener);
    /**
     * Handler for taps on the footer area; BaseCommonFooterView stores it as the helper's
     * externalClickListener.
     */
    View.OnClickListener getFooterClickListener();
    View.OnClickListener getClickListener();
    View.OnLongClickListener getLongClickListener();
}
