/*
 * Keeps a fragment's loading spinner, empty or error page and refresh layout in step with
 * page-load callbacks. bindView must run first: it captures the root view, which onNextPageLoading
 * posts to, plus the loading view and the empty-layout stub. Most callbacks hide the spinner and
 * then end the refresh states, adjust the footer, or show the empty page. The empty page is
 * inflated from the stub the first time it is needed, and its error view routes retry taps to
 * reloadPage.
 */
package upgc.ui.base.empty;

import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;

import anet.channel.status.NetworkStatusHelper;

import app.page.callback.ResponseListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.feed2.widget.player.Loading;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.upgc.onearch.base.fragment.UPGCFragment;

public class EmptyStatePresenter implements ResponseListener {

    public NestedScrollView emptyLayout;
    public ViewStub emptyStub;
    public Loading loadingView;
    public UPGCFragment fragment;

    /**
     * Error widget inside the inflated empty layout; it stays null until showEmptyState inflates
     * the stub.
     */
    public YKPageErrorView errorView;
    public View rootView;

    public EmptyStatePresenter(UPGCFragment fragment) {
        this.fragment = fragment;
    }

    public void bindView(View view) {
        this.rootView = view;
        this.loadingView = (Loading) view.findViewById(R.id.layout_loading);
        this.emptyStub = (ViewStub) view.findViewById(R.id.empty_layout_stub);
    }

    /**
     * Ends both the refresh and load-more animations; it does nothing when there is no fragment or
     * refresh layout.
     */
    public void finishRefreshing() {
        RefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void hideLoading() {
        if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.stopAnimation();
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a page loader; otherwise it restarts loading, shows the spinner and
     * calls showEmptyState(false).
     */
    public void reloadPage() {
        if (this.fragment.getPageLoader() != null) {
            this.fragment.getPageLoader().reload();
            showLoading();
            showEmptyState(false);
        }
    }

    /**
     * Last page reached: ends the refresh and puts the footer in its no-more-data state through
     * updateFooter(true).
     */
    @Override
    public void onAllPageLoaded() {
        hideLoading();
        if (getRefreshLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
        updateFooter(true);
    }

    @Override
    public void onFailure(String errMsg) {
        hideLoading();
        showEmptyState(true);
    }

    /**
     * A failure while data is already shown keeps the list and only ends the refresh states.
     */
    @Override
    public void onFailureWithData(String errMsg) {
        hideLoading();
        finishRefreshing();
    }

    @Override
    public void onLoadNextFailure(String errMsg) {
        hideLoading();
        finishRefreshing();
    }

    @Override
    public void onLoadNextSuccess() {
        hideLoading();
        finishRefreshing();
        updateFooter(false);
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onNextPageLoading() {
        // Posted to the root view so the work runs on the UI thread. Only finishRefresh is called
        // here, not finishLoadMore, and any Throwable is printed rather than propagated.
        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    hideLoading();
                    if (EmptyStatePresenter.this.fragment.getRefreshLayout() != null) {
                        EmptyStatePresenter.this.fragment.getRefreshLayout().finishRefresh();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onNoData() {
        hideLoading();
        showEmptyState(true);
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onSuccess() {
        hideLoading();
        finishRefreshing();
    }

    /**
     * Starts only from GONE, so an INVISIBLE spinner is left untouched; likewise hideLoading acts
     * only when the spinner is VISIBLE.
     */
    public void showLoading() {
        if (this.loadingView != null && this.loadingView.getVisibility() == View.GONE) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.startAnimation();
        }
    }

    public final RefreshLayout getRefreshLayout() {
        GenericFragment fragment = this.fragment;
        if (fragment != null) {
            return fragment.getRefreshLayout();
        }
        return null;
    }

    /**
     * Does nothing unless the fragment is added and not detached.
     */
    public void showEmptyState(boolean show) {
        if (this.fragment != null && this.fragment.isAdded() && !this.fragment.isDetached()) {
            // An already inflated layout found by id is used first, and the stub is inflated only
            // when that lookup returns null. With a null rootView the lookup is skipped and
            // emptyLayout keeps its previous value. errorView is assigned only on inflation.
            if (this.rootView != null && (this.emptyLayout = (NestedScrollView) this.rootView.findViewById(R.id.empty_view_layout)) == null) {
                if (this.emptyStub == null) {
                    this.emptyStub = (ViewStub) this.rootView.findViewById(R.id.empty_layout_stub);
                }
                if (this.emptyStub != null) {
                    // If inflate throws, the error is printed and emptyLayout stays null, so
                    // nothing below runs.
                    try {
                        this.emptyLayout = (NestedScrollView) this.emptyStub.inflate();
                        this.errorView = (YKPageErrorView) this.emptyLayout.findViewById(R.id.empty_view);
                        if (this.errorView != null) {
                            // These retry listeners are replaced each time the page is shown with
                            // show set to true.
                            this.errorView.setOnClickListener(new RetryClickListener(this));
                            this.errorView.setOnRefreshClickListener(new RetryRefreshListener(this));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            if (this.emptyLayout != null) {
                // A true show passes 0 here and a false one passes 8; the refresh layout below
                // gets the swapped values, so the two views toggle in opposite directions.
                DebugModule.setViewVisibility(show ? 0 : 8, this.emptyLayout);
                if (show && this.errorView != null) {
                    Integer emptyTextRes = R.string.channel_sub_no_data;
                    Integer emptyErrorType = 2;
                    if (emptyTextRes == null || emptyErrorType == null) {
                        return;
                    }
                    // When NetworkStatusHelper.e() is true, the channel_sub_no_data text is shown
                    // with error type 2 and the error view's listeners are cleared, so taps do
                    // nothing. Otherwise the no_network text is shown with type 1, and both kinds
                    // of tap call reloadPage.
                    String string = this.fragment.getString(NetworkStatusHelper.e() ? emptyTextRes : R.string.no_network);
                    int errorType;
                    if (NetworkStatusHelper.e()) {
                        errorType = emptyErrorType;
                    } else {
                        errorType = 1;
                    }
                    this.errorView.showError(string, errorType);
                    if (NetworkStatusHelper.e()) {
                        this.errorView.setOnClickListener(null);
                        this.errorView.setOnRefreshClickListener(null);
                    } else {
                        this.errorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EmptyStatePresenter.this.reloadPage();
                            }
                        });
                        this.errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
                            @Override
                            public void clickRefresh(int i) {
                                EmptyStatePresenter.this.reloadPage();
                            }
                        });
                    }
                }
                if (this.fragment.getRefreshLayout() != null) {
                    int visibility;
                    View view = (View) this.fragment.getRefreshLayout();
                    if (show) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }
                    DebugModule.setViewVisibility(visibility, view);
                }
            }
        }
    }

    /**
     * Passing true finishes load-more with no more data and disables auto load-more; passing false
     * enables both. Both paths reset the footer height from the resource_size_31_dot_5 dimension
     * and set the no-more-data flag to match. The refresh layout must also be a View for that
     * cast.
     */
    public void updateFooter(boolean noMoreData) {
        if (getRefreshLayout() == null) {
            return;
        }
        if (noMoreData) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            getRefreshLayout().setEnableLoadMore(true);
        }
        getRefreshLayout().setEnableAutoLoadMore(!noMoreData);
        getRefreshLayout().setFooterHeight(((View) getRefreshLayout()).getResources().getDimensionPixelOffset(R.dimen.resource_size_31_dot_5));
        getRefreshLayout().setNoMoreData(noMoreData);
    }
}
