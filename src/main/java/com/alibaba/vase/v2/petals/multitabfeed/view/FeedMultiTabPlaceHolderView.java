/*
 * Placeholder for a multi-tab sub page that shows either a loading view or an error view inside an
 * empty container. The constructor sizes both children to the screen width and to the screen
 * height minus a fixed top margin, and sizes the root to the full screen; setHeight can later
 * replace the root height. setStatus switches between the two states. LOADING shows the loading
 * view and starts its animation once. Any other status stops the animation and has showCompat fill
 * the error view with a tip, a flag and retry listeners from the presenter.
 */
package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.device.api.util.DeviceUtils;
import app.core.immersive.ActivityStateChecker;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabPlaceHolderContract$View;
import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabPlaceHolderContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.style.StyleVisitor;

/**
 * desc：多tab 页面view
 */
public class FeedMultiTabPlaceHolderView extends AbsView<FeedMultiTabPlaceHolderContract$Presenter> implements FeedMultiTabPlaceHolderContract$View<FeedMultiTabPlaceHolderContract$Presenter> {

    public FeedLoadingView loadingView;
    public YKPageErrorView errorView;
    public FrameLayout emptyContainer;

    public FeedMultiTabPlaceHolderView(View view) {
        super(view);
        loadingView = (FeedLoadingView) view.findViewById(R.id.feed_loading_view);
        errorView = (YKPageErrorView) view.findViewById(R.id.feed_empty_view);
        emptyContainer = (FrameLayout) view.findViewById(R.id.feed_empty_container);

        // Example: a 2400 px tall screen at density 3 with full screen off gives a margin of 124
        // dp = 372 px and a child height of 2028 px; in full screen the status bar height is also
        // subtracted.
        int heightPixels = view.getResources().getDisplayMetrics().heightPixels;
        boolean isTaskExclusiveMode = ActivityStateChecker.isFullScreen();
        int statusBarHeight = isTaskExclusiveMode ? ViewUtils.getStatusBarHeight(view.getContext()) : 0;
        int margin = ViewUtils.dpToPx(view.getContext(), 124) + statusBarHeight;
        int displayHeight = heightPixels - margin;
        int displayWidth = view.getResources().getDisplayMetrics().widthPixels;
        loadingView.getLayoutParams().height = displayHeight;
        loadingView.getLayoutParams().width = displayWidth;
        emptyContainer.getLayoutParams().height = displayHeight;
        emptyContainer.getLayoutParams().width = displayWidth;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewUtils.getScreenWidth(view.getContext());
        layoutParams.height = ViewUtils.getScreenHeight(view.getContext());
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setStatus(String status) {
        if ("LOADING".equalsIgnoreCase(status)) {
            emptyContainer.setVisibility(View.GONE);
            //loading
            boolean isZalmeRex = mPresenter.isZalmeRex();
            StyleVisitor styleVisitor = getStyleVisitor();
            // Loading image priority: a "View" style from the visitor wins and clears the drawable
            // first; otherwise isZalmeRex picks the double or the single feed drawable.
            if (loadingView.defaultViewEnabled && loadingView.defaultImageView != null) {
                if (styleVisitor != null && styleVisitor.findStyle("View") != null) {
                    loadingView.defaultImageView.setImageDrawable(null);
                    styleVisitor.bindStyle(loadingView.defaultImageView, "View");
                } else if (isZalmeRex) {
                    loadingView.defaultImageView.setImageDrawable(loadingView.getResources().getDrawable(R.drawable.double_feed_default));
                } else {
                    loadingView.defaultImageView.setImageDrawable(loadingView.getResources().getDrawable(R.drawable.feed_default));
                }
            }
            loadingView.setNeedShowDefaultView(mPresenter.isShowLoadingBackground());
            loadingView.setVisibility(View.VISIBLE);
            // The state field keeps repeated LOADING calls from restarting the animation, and
            // leaving loading stops the animation only if it was running.
            if (loadingView.state == FeedLoadingView.State.STATE_IDLE) {
                loadingView.loadingAnimView.setVisibility(View.VISIBLE);
                loadingView.loadingAnimView.startAnim();
                loadingView.state = FeedLoadingView.State.STATE_LOADING;
            }
        } else {
            //退出 loading
            if (loadingView.state == FeedLoadingView.State.STATE_LOADING) {
                loadingView.loadingAnimView.setVisibility(View.GONE);
                loadingView.loadingAnimView.stopAnim();
                loadingView.state = FeedLoadingView.State.STATE_IDLE;
            }
            loadingView.setVisibility(View.GONE);
            showCompat(status);

            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHeight(int height) {
        // A positive height is in dp, and the children switch to MATCH_PARENT (-1) to fill it; for
        // example, 300 at density 3 gives 900 px. Zero or negative falls back to the screen height
        // and leaves the children's sizes unchanged.
        if (height > 0) {
            loadingView.getLayoutParams().height = -1;
            emptyContainer.getLayoutParams().height = -1;
        }
        ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
        layoutParams.height = height > 0 ? ViewUtils.dpToPx(renderView.getContext(), height) : ViewUtils.getScreenHeight(renderView.getContext());
        renderView.setLayoutParams(layoutParams);
    }

    private void showCompat(String status) {


        YKPageErrorView.OnRefreshClickListener onRefreshClickListener = mPresenter.getErrorInfo();
        View.OnClickListener onClickListener = mPresenter.getRetryListener();

        // 1 修改UI
        boolean isNetWorkOk = DeviceUtils.isNetworkAvailable();
        // Flag 2 when the network is available and 1 when it is not; it is passed to showError
        // together with the tip text.
        int flag = isNetWorkOk ? 2 : 1;

        String defaultTips = isNetWorkOk ? errorView.getResources().getString(R.string.channel_sub_no_data) : "您还没有连接网络";
        // NODATA uses its own tip when online and clears both listeners, so its error view has no
        // retry action; other non-loading statuses keep the presenter's listeners.
        if ("NODATA".equalsIgnoreCase(status)) {
            if (isNetWorkOk) {
                defaultTips = "未获取到相关内容哦";
            }
            onRefreshClickListener = null;
            onClickListener = null;

        }

        errorView.showError(defaultTips, flag);
        errorView.setOnRefreshClickListener(onRefreshClickListener);
        errorView.setOnClickListener(onClickListener);

    }


}
