/*
 * Shows either a loading animation or an error panel inside a feed tab placeholder. The presenter
 * calls showState. The loading branch hides the empty container and starts the loading view's
 * animation. Any other state stops that animation and fills the error view through showEmptyView,
 * which picks its text from network status. The loading view's own state field guards the
 * animation, so repeated calls neither restart it nor stop it twice.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import anet.channel.status.NetworkStatusHelper;

import app.vase.feed.multitab.support.placeholder.view.GlobalLayoutListener;
import com.alibaba.vase.v2.petals.multitabfeed.view.FeedLoadingView;

import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabPlaceHolderContract$Presenter;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabPlaceHolderContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKPageErrorView;

public class FeedMultiTabPlaceHolderView extends AbsView<FeedMultiTabPlaceHolderContract$Presenter> implements FeedMultiTabPlaceHolderContract$View<FeedMultiTabPlaceHolderContract$Presenter> {
    public YKPageErrorView emptyView;
    public FrameLayout emptyContainer;
    public FeedLoadingView loadingView;

    public FeedMultiTabPlaceHolderView(View view) {
        super(view);
        this.loadingView = (FeedLoadingView) view.findViewById(R.id.feed_loading_view);
        this.emptyView = (YKPageErrorView) view.findViewById(R.id.feed_empty_view);
        this.emptyContainer = (FrameLayout) view.findViewById(R.id.feed_empty_container);
        // A failure to register the global layout listener only prints a stack trace, so
        // construction still completes.
        try {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showState(String state, String message) {
        // The match ignores case, so "loading" also takes this branch; every other value,
        // including null, is handled as an error or empty state.
        if ("LOADING".equalsIgnoreCase(state)) {
            this.emptyContainer.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
            FeedLoadingView feedLoadingView = this.loadingView;
            // The animation starts only from idle, so a second LOADING call while already loading
            // leaves it running untouched.
            if (feedLoadingView.state == FeedLoadingView.State.STATE_IDLE) {
                feedLoadingView.loadingAnimView.setVisibility(View.VISIBLE);
                feedLoadingView.loadingAnimView.startLoadingAnim();
                feedLoadingView.state = FeedLoadingView.State.STATE_LOADING;
                return;
            }
            return;
        }
        FeedLoadingView feedLoadingView2 = this.loadingView;
        // The animation is stopped only if it is running, and the view is reset to idle so the
        // next LOADING call can start it again.
        if (feedLoadingView2.state == FeedLoadingView.State.STATE_LOADING) {
            feedLoadingView2.loadingAnimView.setVisibility(View.GONE);
            feedLoadingView2.loadingAnimView.stopLoadingAnim();
            feedLoadingView2.state = FeedLoadingView.State.STATE_IDLE;
        }
        this.loadingView.setVisibility(View.GONE);
        this.mPresenter.getErrorListener();
        showEmptyView(this.emptyView, this.mPresenter.getRetryClickListener(), message);
        this.emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Offline, the message is always replaced by the no-network text and type 1 is used. Online,
     * the given message is kept, or replaced by the no-data text when it is null or empty, with
     * type 4. Returns the error view it was given.
     */
    public final View showEmptyView(YKPageErrorView errorView, View.OnClickListener onClickListener, String message) {
        int errorType;
        boolean connected = NetworkStatusHelper.isConnected();
        if (!connected) {
            message = getRenderView().getResources().getString(R.string.channel_sub_no_network);
        } else if (TextUtils.isEmpty(message)) {
            message = getRenderView().getResources().getString(R.string.channel_sub_no_upload_data);
        }
        if (connected) {
            errorType = 4;
        } else {
            errorType = 1;
        }
        errorView.showError(message, errorType);
        errorView.setOnRefreshClickListener(null);
        errorView.setOnClickListener(onClickListener);
        return errorView;
    }
}
