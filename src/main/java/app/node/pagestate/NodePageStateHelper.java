/*
 * Drives the loading spinner, the empty/error page and the pull-to-refresh and load-more states of
 * a NodeFragment from page-loader callbacks. setupRefreshLayout configures the refresh layout and
 * registers this object with the loader's loading view manager. After that, onLoading, onSuccess,
 * onNoData, onFailure, onAllPageLoaded and the next-page callbacks turn into
 * showLoading/hideLoading, showEmptyView and setNoMore calls. initView must run first: it captures
 * the root view and empty-layout stub that both views attach to, and registers on the page event
 * bus. A float-button event from that bus and setNoMore share floatButtonShown and
 * noMoreFooterAdjustedBeforeFloatBtnEvent to size the footer.
 */
package app.node.pagestate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import anet.channel.status.NetworkStatusHelper;

import app.channel.page.ChannelPageHost;
import app.page.callback.CompositePageCallback;
import app.page.callback.PageCallbackBase;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import c.a.p.e.c_2;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.Channel;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.feed2.widget.player.Loading;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeFragment;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKSmartRefreshFooter;

import java.util.Map;

/**
 * Node 页面的加载、空页和刷新状态处理
 */
public class NodePageStateHelper extends PageCallbackBase implements View.OnClickListener {
    /**
     * Content root found by R.id.root in initView. The loading view is added to it only when it is
     * a FrameLayout, and its screen position offsets the centering margins.
     */
    private View mRoot;
    /**
     * Created lazily by the first posted showLoading task and then reused; a GONE visibility means
     * it is not running.
     */
    public Loading mLoadingView;
    public ViewStub mEmptyViewStub;
    public FrameLayout mEmptyViewLayout;
    private YKPageErrorView mResultEmptyView;
    private final NodeFragment mNodeFragment;
    /**
     * Channel or page-level empty text. When it is non-empty, the empty page shows it and tapping
     * does not reload.
     */
    private String mEmptyTip;
    /**
     * Null until the first float-button event arrives; after that it holds that event's last
     * "show" value.
     */
    private Boolean floatButtonShown;
    /**
     * Null until setNoMore(true) first runs, then true if no float-button event had arrived yet.
     * Only whether it is non-null is read, to decide if a float-button event must resize the
     * footer.
     */
    private Boolean noMoreFooterAdjustedBeforeFloatBtnEvent;


    /**
     * The error view's refresh button takes the same reload path as tapping the whole view.
     */
    private final YKPageErrorView.OnRefreshClickListener onRefreshClickListener = new YKPageErrorView.OnRefreshClickListener() {

        @Override
        public void clickRefresh(int state) {
            clickEmptyView();
        }
    };
    /**
     * Applied here and again in setupRefreshLayout, so a value set before the layout exists still
     * takes effect.
     */
    private boolean mRefreshable = true;
    /**
     * Set by showLoading before posting and cleared by hideLoading, so a hide that comes before
     * the posted task runs keeps the spinner from appearing.
     */
    private volatile boolean mLoadingPending;
    /**
     * Kept so setupRefreshLayout can apply a value set before the layout existed; when false,
     * setNoMore(true) also disables load more.
     */
    private boolean enableFooterFollowWhenLoadFinished = true;

    public NodePageStateHelper(NodeFragment NodeFragment) {
        mNodeFragment = NodeFragment;
    }

    private void adjustFooterHeightForFloatButton() {
        if (getRefreshLayout() == null) {
            return;
        }
        boolean show = floatButtonShown != null && floatButtonShown;
        // The footer is the 63 base plus an extra 63 while the float button is shown: 126 with it,
        // and 63 without it or before any event.
        int margin = show ? 63 : 0;
        getRefreshLayout().setFooterHeight(margin + 63);
    }

    private boolean eventBusValid() {
        return mNodeFragment != null && mNodeFragment.getPageContext() != null && mNodeFragment.getPageContext().getEventBus() != null;
    }

    /**
     * 空页 View 的布局加载和状态更新逻辑
     */
    private FrameLayout getEmptyViewLayout() {
        // Assignment inside the condition: an existing empty_view_layout under the root is used
        // directly, and then mResultEmptyView is not set here, so showEmptyView only toggles its
        // visibility. With a null root, the previously stored layout is returned.
        if (mRoot != null && (mEmptyViewLayout = (FrameLayout) mRoot.findViewById(R.id.empty_view_layout)) == null) {
            // 上层没有用 include 或者 findViewById 失败，才用 stub
            if (mEmptyViewStub == null) {
                mEmptyViewStub = (ViewStub) mRoot.findViewById(R.id.empty_layout_stub);
            }

            // An inflated ViewStub removes itself from its parent, so a null parent means it was
            // already inflated and it is not inflated again.
            if (mEmptyViewStub != null && mEmptyViewStub.getParent() != null) {
                // has define empty layout stub
                try {
                    mEmptyViewLayout = (FrameLayout) mEmptyViewStub.inflate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a YKPageErrorView as the first child becomes the error view that later
                // receives text and click handlers.
                if (mEmptyViewLayout != null && mEmptyViewLayout.getChildCount() > 0 && mEmptyViewLayout.getChildAt(0) instanceof YKPageErrorView) {
                    mResultEmptyView = (YKPageErrorView) mEmptyViewLayout.getChildAt(0);
                    if (mResultEmptyView != null) {
                        initEmptyTip();
                        boolean hasEmptyTip = !TextUtils.isEmpty(mEmptyTip);
                        // A configured tip turns off tap-to-reload; without one, both the view and
                        // its refresh button lead to clickEmptyView.
                        mResultEmptyView.setOnClickListener(hasEmptyTip ? null : this);
                        mResultEmptyView.setOnRefreshClickListener(hasEmptyTip ? null : onRefreshClickListener);
                    }
                }
            }

        }
        return mEmptyViewLayout;
    }

    private RefreshLayout getRefreshLayout() {
        return mNodeFragment != null ? mNodeFragment.getRefreshLayout() : null;
    }

    private void initEmptyTip() {
        if (mNodeFragment == null) {
            return;
        }
        Bundle pageArguments = mNodeFragment.getArguments();
        // The channel in the fragment arguments wins; the host activity's PageValue is consulted
        // only when the channel gives no tip. mEmptyTip is overwritten here but never cleared.
        if (pageArguments != null && pageArguments.getSerializable("channel") instanceof Channel) {
            Channel channel = (Channel) pageArguments.getSerializable("channel");
            if (null != channel) {
                mEmptyTip = channel.emptyTip;
            }
        }
        if (TextUtils.isEmpty(mEmptyTip) && mNodeFragment.getActivity() instanceof ChannelPageHost) {
            PageValue pageValue = ((ChannelPageHost) mNodeFragment.getActivity()).getPageValue();
            if (pageValue != null && !TextUtils.isEmpty(pageValue.emptyTip)) {
                mEmptyTip = pageValue.emptyTip;
            }
        }
    }

    private void registerPageEventBus() {
        // The isRegistered check keeps repeated initView calls from registering twice.
        if (eventBusValid() && !mNodeFragment.getPageContext().getEventBus().isRegistered(this)) {
            mNodeFragment.getPageContext().getEventBus().register(this);
        }
    }

    /**
     * 复位加载更多和刷新状态
     */
    public void resetLoadMoreState() {
        // setNoMore(false) re-enables load more and restores the 63 footer height before any
        // running refresh or load-more animation is finished.
        this.setNoMore(false);
        this.resetRefreshLayoutState();
    }

    public void resetRefreshLayoutState() {
        RefreshLayout refreshLayout = this.getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void setEnableFooterFollowWhenLoadFinished(boolean enableFooterFollowWhenLoadFinished) {
        this.enableFooterFollowWhenLoadFinished = enableFooterFollowWhenLoadFinished;
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableFooterFollowWhenLoadFinished(enableFooterFollowWhenLoadFinished);
        }
    }

    public void setNoMore(boolean isNoMore) {
        if (getRefreshLayout() == null) {
            return;
        }

        if (isNoMore) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            // Re-enables load more, which the no-follow branch below may have turned off.
            getRefreshLayout().setEnableLoadMore(true);
        }

        // 没有更多时关闭自动加载更多
        getRefreshLayout().setEnableAutoLoadMore(!isNoMore);

        // 没有更多时根据悬浮按钮调整底栏高度
        if (isNoMore) {
            // Becomes non-null either way, which lets later float-button events resize the footer.
            // It is true when no float-button event has been seen yet.
            noMoreFooterAdjustedBeforeFloatBtnEvent = floatButtonShown == null;
            adjustFooterHeightForFloatButton();

            // Without footer follow, load more is switched off completely once the last page is
            // reached.
            if (!enableFooterFollowWhenLoadFinished) {
                getRefreshLayout().setEnableLoadMore(false);
            }
        } else {
            // 恢复为正常高度.
            getRefreshLayout().setFooterHeight(63);
        }
        getRefreshLayout().setNoMoreData(isNoMore);
    }

    public void setRefreshable(boolean refreshable) {
        mRefreshable = refreshable;
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(mRefreshable);
        }
    }

    public void setupRefreshLayout(RefreshLayout materialRefreshLayout) {
        // Nothing is set up for a fragment that is not added or is detached, including the loader
        // callback registration below.
        if (mNodeFragment == null || !mNodeFragment.isAdded() || mNodeFragment.isDetached()) {
            return;
        }
        if (materialRefreshLayout != null) {
            materialRefreshLayout.setEnableRefresh(mRefreshable);
            if (materialRefreshLayout.getRefreshHeader() instanceof CMSClassicsHeader) {
                CMSClassicsHeader cmsClassicsHeader = (CMSClassicsHeader) materialRefreshLayout.getRefreshHeader();
                // The header's visible height is 300dp converted to pixels for the fragment's
                // context.
                cmsClassicsHeader.setVisibleHeight(ViewUtils.dp2px(mNodeFragment.getContext(), 300f));
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cmsClassicsHeader.getLayoutParams();
                lp.topMargin = 0;
                cmsClassicsHeader.setLayoutParams(lp);
                cmsClassicsHeader.setBgColor(0);
            }
            // The trigger and max-drag ratios are relative to header height: with a 100 px header,
            // refresh triggers at 37 px and dragging stops at 150 px.
            materialRefreshLayout.setHeaderTriggerRate(0.37f);//设置 Header 触发刷新距离比率
            materialRefreshLayout.setHeaderHeight(DimenUtils.getPixelSizeInContext(mNodeFragment.getContext(), R.dimen.homepage_refreshing_height));//设置 Header 高度
            materialRefreshLayout.setHeaderMaxDragRate(1.5f);//设置 Header 最大拖动比率
            materialRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止内容操作
            materialRefreshLayout.setEnableScrollContentWhenRefreshed(false);//刷新完成时不滚动内容
            // The same 63 base height that setNoMore restores and adjustFooterHeightForFloatButton
            // extends.
            materialRefreshLayout.setFooterHeight(63);
            materialRefreshLayout.setFooterMaxDragRate(1);
            materialRefreshLayout.setFooterTriggerRate(0.5f);
            materialRefreshLayout.setEnableFooterFollowWhenLoadFinished(enableFooterFollowWhenLoadFinished);
            materialRefreshLayout.setEnableNestedScroll(true);
            // Optional page style entry; its value is turned into a string with String.valueOf and
            // handed to the footer.
            if (mNodeFragment.getPageContext() != null && mNodeFragment.getPageContext().getStyle() != null && mNodeFragment.getPageContext().getStyle().containsKey("sceneCardFooterBgColor") && materialRefreshLayout.getRefreshFooter() instanceof YKSmartRefreshFooter) {
                ((YKSmartRefreshFooter) materialRefreshLayout.getRefreshFooter()).setStyleColor(String.valueOf(mNodeFragment.getPageContext().getStyle().get("sceneCardFooterBgColor")));
            }
        }
        // This registration is what delivers the loader callbacks below to this object, so state
        // handling depends on setupRefreshLayout having run. It runs even when the layout argument
        // is null.
        CompositePageCallback loadingViewManager = mNodeFragment.getPageContainer().getPageLoader().getLoadingViewManager();
        if (loadingViewManager != null) {
            loadingViewManager.addCallback(this);
        }
    }

    public void showEmptyView(boolean show) {
        if (mNodeFragment == null || !mNodeFragment.isAdded() || mNodeFragment.isDetached()) {
            return;
        }
        FrameLayout emptyViewLayout = this.getEmptyViewLayout();
        if (emptyViewLayout != null) {
            //show空页面
            DebugModule.setViewVisibility(show ? View.VISIBLE : View.GONE, emptyViewLayout);
            if (show && null != mResultEmptyView) {
                // When e() returns false, the no-network string is shown with state 1 and tapping
                // always reloads, even with a configured tip. Otherwise state 2 is shown with the
                // tip or the default no-data text.
                if (!NetworkStatusHelper.e()) {
                    //无网络
                    mResultEmptyView.showError(mNodeFragment.getString(R.string.no_network), 1);
                    mResultEmptyView.setOnClickListener(this);
                    mResultEmptyView.setOnRefreshClickListener(onRefreshClickListener);
                } else {
                    //优先取频道配置的空提示文案，没有再取默认的文案
                    boolean hasEmptyTip = !TextUtils.isEmpty(mEmptyTip);
                    String emptyText = hasEmptyTip ? mEmptyTip : mNodeFragment.getString(R.string.channel_sub_no_data);
                    mResultEmptyView.showError(emptyText, 2);
                    mResultEmptyView.setOnClickListener(hasEmptyTip ? null : this);
                    mResultEmptyView.setOnRefreshClickListener(hasEmptyTip ? null : onRefreshClickListener);
                }
                //空页面在屏幕的中间
                int[] location = new int[2];
                mRoot.getLocationOnScreen(location);
                Context context = mResultEmptyView.getContext();
                // Centers the 150 size dimension within the value from c_2.f, minus the root's
                // screen top. For example, with 2000, 450 and a top of 200 the result is (2000 -
                // 450) / 2 - 200 = 575; zero or negative results leave the margin unchanged.
                int marginTop = (c_2.f(context) - DimenUtils.getPixelSize(R.dimen.resource_size_150)) / 2 - location[1];
                if (marginTop > 0) {
                    DebugModule.setMarginTop(mResultEmptyView, marginTop);
                }
            }
            // The empty page and the refresh layout are mutually exclusive: whenever one is
            // VISIBLE the other is GONE.
            if (mNodeFragment.getRefreshLayout() != null) {
                DebugModule.setViewVisibility(show ? View.GONE : View.VISIBLE, (View) mNodeFragment.getRefreshLayout());
            }
        }
    }

    public void showLoading() {
        if (mNodeFragment != null && mNodeFragment.getPageContext() != null) {
            // Set on the caller's thread before posting so hideLoading can cancel it.
            mLoadingPending = true;
            mNodeFragment.getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The first run builds the spinner once, and only when the root is a
                    // FrameLayout; with any other root no loading view is ever shown.
                    if (mLoadingView == null && mRoot instanceof FrameLayout) {
                        mLoadingView = new Loading(mRoot.getContext());
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        int[] location = new int[2];
                        mRoot.getLocationOnScreen(location);
                        //加载视图在屏幕的中间
                        Context context = mRoot.getContext();
                        // Same centering as the empty page but with the 50 size dimension; for
                        // example, (2000 - 150) / 2 - 200 = 725.
                        int marginTop = (c_2.f(context) - DimenUtils.getPixelSize(R.dimen.resource_size_50)) / 2 - location[1];
                        if (marginTop > 0) {
                            lp.topMargin = marginTop;
                        }
                        ((FrameLayout) mRoot).addView(mLoadingView, lp);
                        // Added hidden so the check below treats a fresh view the same as a
                        // stopped one.
                        mLoadingView.setVisibility(View.GONE);
                    }
                    // Only a GONE spinner is started, so repeated showLoading calls do not restart
                    // a running one.
                    if (mLoadingPending && mLoadingView != null && mLoadingView.getVisibility() == View.GONE) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.startLoading();
                    }
                }
            });
        }
    }

    private void unregisterPageEventBus() {
        if (eventBusValid() && mNodeFragment.getPageContext().getEventBus().isRegistered(this)) {
            mNodeFragment.getPageContext().getEventBus().unregister(this);
        }
    }

    public void clickEmptyView() {
        if (mNodeFragment.getPageLoader() != null) {
            // The reload starts first; the spinner is then requested and the empty page hidden,
            // which also brings back the refresh layout.
            mNodeFragment.getPageLoader().reload();
            this.showLoading();
            this.showEmptyView(false);
        }
    }

    public void hideLoading() {
        // Cleared before the null checks, so a pending posted show is cancelled even when the
        // spinner does not exist yet.
        mLoadingPending = false;
        if (mLoadingView != null && mNodeFragment != null && mNodeFragment.getPageContext() != null) {
            mNodeFragment.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Visibility is checked again on the UI thread because showLoading's posted
                    // task may have changed it.
                    if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                        mLoadingView.stopLoading();
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 初始化
     * @param root rootView
     */
    public void initView(View root) {
        // mRoot is the R.id.root child, not the passed view, while the stub is looked up on the
        // passed view.
        mRoot = root.findViewById(R.id.root);
        mEmptyViewStub = (ViewStub) root.findViewById(R.id.empty_layout_stub);
        // Pairs with onPageFragmentDestroy, which removes this registration.
        registerPageEventBus();
    }

    /**
     * 是否支持下拉刷新
     * @return true 支持
     */
    public boolean isRefreshable() {
        return mRefreshable;
    }

    @Override
    public void onAllPageLoaded() {
        this.hideLoading();
        if (this.getRefreshLayout() != null) {
            this.getRefreshLayout().finishRefresh();
        }
        // The pull-down refresh is finished first, then the footer switches to the no-more state
        // and its height is adjusted for the float button.
        this.setNoMore(true);
    }

    @Override
    public void onAllPageLoaded(String endTips) {
        this.hideLoading();
        if (this.getRefreshLayout() != null) {
            this.getRefreshLayout().finishRefresh();
            // The text is set before setNoMore(true) so the footer shows it in the no-more state;
            // a null endTips keeps the footer's current text.
            if (endTips != null) {
                RefreshFooter footer = this.getRefreshLayout().getRefreshFooter();
                if (footer instanceof YKSmartRefreshFooter) {
                    ((YKSmartRefreshFooter) footer).setNoMoreTextStr(endTips);
                }
            }
        }
        this.setNoMore(true);
    }

    @Override
    public void onClick(View v) {
        this.clickEmptyView();
    }

    @Override
    public void onFailure(String errorCode) {
        this.hideLoading();
        // Unlike onFailureWithData, a failure with nothing loaded replaces the content with the
        // empty page.
        this.showEmptyView(true);
    }

    @Override
    public void onFailureWithData(String errorCode) {
        this.hideLoading();
        // Content is already on screen, so only the refresh and load-more animations are finished
        // and no empty page appears.
        this.resetRefreshLayoutState();
    }

    @Subscribe(eventType = {"kubus://dynamic_float_button_show"}, threadMode = ThreadMode.MAIN)
    public void onFloatButtonVisibilityChange(Event event) {
        if (null == event
            || null == event.data) {
            return;
        }

        if (!(event.data instanceof Map)) {
            return;
        }

        try {
            Map data = (Map) event.data;
            // A missing or non-Boolean "show" entry throws and is caught below, keeping the
            // previous floatButtonShown.
            floatButtonShown = ((Boolean) data.get("show")).booleanValue();
            // 已设置过没有更多数据，重新调整底栏高度.
            if (null != noMoreFooterAdjustedBeforeFloatBtnEvent) {
                adjustFooterHeightForFloatButton();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadNextFailure(String errorCode) {
        this.hideLoading();
        this.resetRefreshLayoutState();
    }

    @Override
    public void onLoadNextSuccess() {
        this.hideLoading();
        this.resetRefreshLayoutState();
        // More pages remain, so the footer returns to its normal height with auto load more
        // enabled.
        this.setNoMore(false);
    }

    @Override
    public void onLoading() {
        this.showLoading();
    }

    @Override
    public void onNextPageLoading() {
        // Next-page loading does not use the centered spinner; it only hides one and ends any
        // pull-down refresh.
        this.hideLoading();
        if (this.getRefreshLayout() != null) {
            this.getRefreshLayout().finishRefresh();
        }
    }

    @Override
    public void onNoData() {
        this.hideLoading();
        this.showEmptyView(true);
    }

    @Override
    public void onNoNetwork() {
        this.hideLoading();
        this.showEmptyView(true);
        // Unlike onNoData, this also finishes refresh and load-more animations.
        this.resetRefreshLayoutState();
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onPageFragmentDestroy(Event event) {
        // Triggered by the bus's own destroy event, so float-button events stop reaching this
        // helper after the fragment is destroyed.
        this.unregisterPageEventBus();
    }

    @Override
    public void onSuccess() {
        this.hideLoading();
        // Success leaves the no-more state as it was; only onLoadNextSuccess and
        // resetLoadMoreState clear it.
        this.resetRefreshLayoutState();
    }

}
