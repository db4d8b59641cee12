package shared.platform.arch.loader;

import app.page.callback.PageCallbackBase;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Follows the page loader's progress on the pull-to-refresh layout: ends the refresh or load-more
 * animation when a load ends, and marks the end of data once every page is loaded.
 */
public class RefreshLayoutCallback extends PageCallbackBase {
    public RefreshLayout refreshLayout;

    @Override
    public void onAllPageLoaded() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFailure(String message) {
        finish();
    }

    @Override
    public void onFailureWithData(String message) {
        finish();
    }

    @Override
    public void onLoadNextFailure(String message) {
        finish();
    }

    @Override
    public void onLoadNextSuccess() {
        finish();
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onNextPageLoading() {
    }

    @Override
    public void onNoData() {
        finish();
    }

    @Override
    public void onNoNetwork() {
        finish();
    }

    @Override
    public void onSuccess() {
        finish();
    }

    /** Marks (or clears) the end of data on the layout's footer. */
    public void setNoMore(boolean noMore) {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(noMore);
        }
    }

    private void finish() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
