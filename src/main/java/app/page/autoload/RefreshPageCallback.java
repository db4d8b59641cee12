/*
 * Translates page-load outcomes into SmartRefreshLayout state: each callback ends the header
 * refresh and the footer load-more with success or failure, and setNoMore switches the footer
 * between its no-more-data and loading forms. Every method except onLoadNextSuccess does nothing
 * when the inherited refreshLayout is null, and onLoadNextSuccess requires it to be set.
 */
package app.page.autoload;

import android.view.View;
import android.widget.Toast;

import anet.channel.status.NetworkStatusHelper;

import shared.platform.arch.loader.RefreshLayoutCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.youku.utils.ToastUtil;

public class RefreshPageCallback extends RefreshLayoutCallback {
    @Override
    public void onAllPageLoaded() {
        // Keeps load-more enabled so the footer stays visible, and marks no more data.
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
            setNoMore(true);
        }
    }

    @Override
    public void onFailure(String str) {
        final RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore(false);
            // When NetworkStatusHelper.e() returns false, a short toast is posted to the layout
            // view's queue; the runnable rereads refreshLayout, so it is skipped if the field was
            // cleared in the meantime.
            if (!NetworkStatusHelper.e()) {
                ((View) this.refreshLayout).post(new Runnable() {
                    @Override
                    public void run() {
                        RefreshLayout refreshLayout = RefreshPageCallback.this.refreshLayout;
                        if (refreshLayout != null) {
                            ToastUtil.show(Toast.makeText(((View) refreshLayout).getContext(), "您还没有连接网络", Toast.LENGTH_SHORT));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLoadNextFailure(String str) {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onLoadNextSuccess() {
        // Resets the no-more state first, which re-enables load-more before the footer finishes
        // successfully.
        setNoMore(false);
        this.refreshLayout.finishLoadMore(true);
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onNextPageLoading() {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onNoData() {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onSuccess() {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void setNoMore(boolean noMore) {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            // With no more data the footer shows its final state and auto load-more is turned off;
            // otherwise load-more is re-enabled and auto load-more is turned on.
            if (noMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                this.refreshLayout.finishLoadMore();
            }
            this.refreshLayout.setEnableAutoLoadMore(!noMore);
            // The footer height is 53 in the no-more state and 63 otherwise.
            if (noMore) {
                this.refreshLayout.setFooterHeight(53.0f);
            } else {
                this.refreshLayout.setFooterHeight(63.0f);
            }
            this.refreshLayout.setNoMoreData(noMore);
        }
    }
}
