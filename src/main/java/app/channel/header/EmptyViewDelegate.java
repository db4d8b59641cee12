/*
 * Turns page-load callbacks for a ChildFragment into UI state: an empty or error layout, the
 * fragment's refresh layout and its load-more footer. ensureEmptyLayout inflates the empty layout
 * lazily from a ViewStub under rootView and wires its error view to retry, which reloads the
 * fragment's page loader. showEmptyView posts to the main thread, swaps visibility between the
 * empty layout and the refresh layout, and fills the error view with the message and type from
 * getError. Success and next-page callbacks end the refresh and load-more animations and set the
 * footer's no-more-data state through updateFooter.
 */
package app.channel.header;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import anet.channel.status.NetworkStatusHelper;

import app.page.callback.ResponseListener;

import c.q0.g4.util.PersonalPageUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.personchannel.PersonChannelActivity;
import com.youku.personchannel.onearch.ChildFragment;
import com.youku.resource.widget.YKPageErrorView;

import lib.core.util.ClickEntry;

public class EmptyViewDelegate implements ResponseListener {
    /**
     * Not set in this class; until a caller assigns it, ensureEmptyLayout returns the current
     * emptyLayout field unchanged and isMyChannel returns false.
     */
    public View rootView;
    /**
     * Cached because a ViewStub removes itself from the hierarchy when inflated, after which
     * findViewById can no longer find it.
     */
    public ViewStub viewStub;
    public NestedScrollView emptyLayout;
    public ChildFragment fragment;
    public YKPageErrorView errorView;

    public EmptyViewDelegate(ChildFragment fragment1) {
        fragment = fragment1;
    }

    /**
     * Reloads first and then hides the empty layout; with no page loader the tap does nothing and
     * the error stays visible.
     */
    public void retry() {
        if (fragment.getPageLoader() != null) {
            fragment.getPageLoader().reload();
            showEmptyView(false);
        }
    }

    public final NestedScrollView ensureEmptyLayout() {
        // The assignment inside the condition looks the layout up again on every call, so a layout
        // already in the tree under empty_view_layout is returned without touching the stub.
        if (rootView != null && (emptyLayout = (NestedScrollView)this.rootView.findViewById(R.id.empty_view_layout)) == null) {
            if (viewStub == null) {
                viewStub = (ViewStub)this.rootView.findViewById(R.id.empty_layout_stub);
            }
            ViewStub stub = viewStub;
            if (stub != null) {
                try {
                    // Inflating runs only when the lookup above failed; a repeated inflate of the
                    // same stub throws, and the catch below keeps that from escaping, leaving
                    // emptyLayout null.
                    emptyLayout = (NestedScrollView)stub.inflate();
                    errorView = (YKPageErrorView)emptyLayout.findViewById(R.id.home_channel_empty_view);
                    YKPageErrorView errorView1 = errorView;
                    if (errorView1 != null) {
                        // Both a tap on the view and its refresh button lead to retry.
                        errorView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retry();
                            }
                        });
                        errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
                            @Override
                            public void clickRefresh(int hasNet) {
                                retry();
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return emptyLayout;
    }

    public final RefreshLayout getRefreshLayout() {
        GenericFragment fragment1 = fragment;
        if (fragment1 != null) {
            return fragment1.getRefreshLayout();
        }
        return null;
    }
    /**
     * True only when rootView's context is a PersonChannelActivity that reports its own channel.
     */
    public final boolean isMyChannel() {
        if(rootView != null && rootView.getContext() instanceof PersonChannelActivity)
        {
            return ((PersonChannelActivity) rootView.getContext()).isMyChannel();
        }
        return false;
    }
    /**
     * Ends both the pull-to-refresh and the load-more animation, since either may be running when
     * a load finishes.
     */
    public void finishRefreshing() {
        RefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * With true, the footer shows no more data, auto load-more is turned off and noMoreData is
     * set. With false, load-more and auto load-more are turned on and noMoreData is cleared. The
     * footer height is set from the same dimension either way.
     */
    public void updateFooter(final boolean isAllPageLoaded) {
        if (getRefreshLayout() == null) {
            return;
        }
        if (isAllPageLoaded) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            getRefreshLayout().setEnableLoadMore(true);
        }
        getRefreshLayout().setEnableAutoLoadMore(!isAllPageLoaded);
        getRefreshLayout().setFooterHeight(((View)getRefreshLayout()).getResources().getDimensionPixelOffset(R.dimen.resource_size_31_dot_5));
        getRefreshLayout().setNoMoreData(isAllPageLoaded);
    }

    public void showEmptyView(boolean isShow) {
        final Fragment genericFragment = this.fragment;
        PersonalPageUtil.log("NodeStateDelegate", "showEmptyView isShow=" + isShow);
        if (ensureEmptyLayout() != null) {
            // Posting to the main looper lets load callbacks arrive from any thread, while the
            // view changes run later on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // The fragment is checked again inside the runnable because it may be removed
                    // or detached before the post runs.
                    if (genericFragment != null && genericFragment.isAdded() && !genericFragment.isDetached()) {
                        // 0 and 8 are the values of View.VISIBLE and View.GONE; the refresh layout
                        // below gets the reverse pair.
                        DebugModule.setViewVisibility(isShow ? 0 : 8, ensureEmptyLayout());
                        if (isShow && errorView != null) {
                            // getError returns null only for a fragment that is not added or is
                            // detached, which the check above already excludes.
                            ClickEntry<String, Integer> error = getError(fragment);
                            errorView.showError(error.first, error.second);
                            // The same NetworkStatusHelper.e() check picks the type in getError.
                            // When it is true (type 2), taps on the error view do nothing;
                            // otherwise both tap and refresh call retry.
                            if (NetworkStatusHelper.e()) {
                                errorView.setOnClickListener(null);
                                errorView.setOnRefreshClickListener(null);
                            } else {
                                errorView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        retry();
                                    }
                                });
                                errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {

                                    @Override
                                    public void clickRefresh(int hasNet) {
                                        retry();
                                    }
                                });
                            }

                        }
                        if (fragment.getRefreshLayout() != null) {
                            DebugModule.setViewVisibility(isShow ? 8 : 0, (View)fragment.getRefreshLayout());
                        }

                        View hideAllView = rootView.findViewById(R.id.empty_hide_all_view);
                        if (hideAllView != null) {
                            // The hide-all view is shown only when the empty view is being shown,
                            // isMyChannel is true, isShowAttract is true in the arguments and
                            // feedtype is YW_ZPD_DYNAMIC; any other case hides it.
                            if (!isShow || !isMyChannel() || !(fragment.getArguments() != null && fragment.getArguments().getBoolean("isShowAttract", false) && fragment.getArguments().getString("feedtype").equals("YW_ZPD_DYNAMIC"))) {
                                hideAllView.setVisibility(View.GONE);
                            } else {
                                hideAllView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }
    // Message and error type (1: no network, 2: no data) for the error view
    private ClickEntry<String, Integer> getError(GenericFragment genericFragment) {
        ClickEntry<String, Integer> clickEntry;
        // Null here means no message; showEmptyView only calls this after the same fragment check
        // has passed.
        if (genericFragment == null || !genericFragment.isAdded() || genericFragment.isDetached()) {
            return null;
        }
        if (!NetworkStatusHelper.e()) {
            clickEntry = new ClickEntry<>(genericFragment.getString(R.string.no_network), 1);
        } else {
            // This default stays when there are no arguments or feedtype is empty; an unrecognised
            // feedtype instead gets person_channel_no_data.
            String errStr = genericFragment.getString(R.string.person_channel_nodata_error);
            Bundle bundle = genericFragment.getArguments();
            if (bundle != null) {
                String feedtype = bundle.getString("feedtype");
                if (!TextUtils.isEmpty(feedtype)) {
                    switch (feedtype) {
                        case "YW_ZPD_DYNAMIC":
                            try {
                                if (isMyChannel()) {
                                    errStr = genericFragment.getString(R.string.person_my_channel_nodata_error);
                                    break;
                                } else {
                                    errStr = genericFragment.getString(R.string.person_channel_nodata_error);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "YW_ZPD_INTERACTIONS":
                            errStr = genericFragment.getString(R.string.person_interaction_no_data);
                            break;
                        case "YW_ZPD_VIDEO_MIX":
                            if (isMyChannel()) {
                                errStr = genericFragment.getString(R.string.person_my_video_no_data);
                                break;
                            } else {
                                errStr = genericFragment.getString(R.string.person_video_no_data);
                                break;
                            }
                        case "YW_ZPD_LIKE":
                            errStr = genericFragment.getString(R.string.person_channel_like_tab_no_data);
                            if (genericFragment.getPageContext() != null && genericFragment.getPageContext().getBundle() != null) {
                                // The page bundle may override the message. Bundle.getString with
                                // a default returns the like-tab text when emptyMsg is absent, so
                                // an emptyMsg in the page bundle replaces that text only for
                                // YW_ZPD_LIKE.
                                errStr = genericFragment.getPageContext().getBundle().getString("emptyMsg", errStr);
                                break;
                            }
                            break;
                        case "YW_ZPD_SHOP":
                            errStr = genericFragment.getString(R.string.person_channel_shop_tab_no_data);
                            break;
                        default:
                            errStr = genericFragment.getString(R.string.person_channel_no_data);
                            break;
                    }
                }
            }
            clickEntry = new ClickEntry<>(errStr, 2);
        }
        return clickEntry;
    }
    @Override
    public void onLoading() {

    }

    @Override
    public void onNoData() {
        // No data and a failed first load both show the empty layout in place of the list.
        showEmptyView(true);
    }

    @Override
    public void onFailure(String error) {
        showEmptyView(true);
    }

    @Override
    public void onFailureWithData(String error) {
        // A failure with data already on screen keeps that content and only stops the animations.
        finishRefreshing();
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onSuccess() {
        finishRefreshing();
    }

    @Override
    public void onNextPageLoading() {
        // Posts through rootView, so rootView must be set by then; only the pull-to-refresh
        // animation is ended, and load-more keeps running.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (fragment.getRefreshLayout() != null) {
                        fragment.getRefreshLayout().finishRefresh();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadNextSuccess() {
        // After another page arrives the footer is reset so load-more stays enabled.
        finishRefreshing();
        updateFooter(false);
    }

    @Override
    public void onLoadNextFailure(String error) {
        finishRefreshing();
    }

    @Override
    public void onAllPageLoaded() {
        // Only the pull-to-refresh animation is ended here; updateFooter(true) then switches the
        // footer to its no-more-data state.
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
        updateFooter(true);
    }
}
