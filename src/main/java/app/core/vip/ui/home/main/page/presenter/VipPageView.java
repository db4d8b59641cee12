package app.core.vip.ui.home.main.page.presenter;

import android.os.Bundle;
import android.view.View;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.arch.page.BaseFragment;
import com.youku.vip.lib.loading.LoadingView;

/**
 * The VIP channel page's list as its presenter drives it: the page's loading view (types of
 * LoadingView: 0 hidden, 1 loading, 2 network error, 4 data error, 5 no data, 6 placeholder) and
 * its pull-to-refresh list.
 */
public class VipPageView implements VipPageListener {
    public final BaseFragment fragment;
    public VipPagePresenter presenter;
    public LoadingView loadingView;
    public SmartRefreshLayout refreshLayout;

    public VipPageView(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindView(View view, Bundle bundle) {
        if (view != null) {
            View loading = view.findViewById(R.id.vip_loading_view);
            if (loading instanceof LoadingView) {
                loadingView = (LoadingView) loading;
            }
        }
        if (fragment != null && fragment.getRefreshLayout() instanceof SmartRefreshLayout) {
            refreshLayout = (SmartRefreshLayout) fragment.getRefreshLayout();
        }
    }

    /** The page shows loading while it has nothing to show yet. */
    @Override
    public void onReady() {
        if (presenter != null && presenter.pageLoader != null && presenter.pageLoader.isEmptyPage()) {
            showLoading();
        }
    }

    /** The page is shown again with nothing loaded: loading until the reload answers. */
    public void onShow() {
        showLoading();
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setCurrentType(1);
        }
    }

    /** Hides the loading view and shows the list. */
    public void showContent() {
        if (loadingView != null) {
            loadingView.setCurrentType(0);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the loading view's type (an error or no data) in place of the list. */
    public void showState(int type) {
        if (loadingView != null) {
            loadingView.setCurrentType(type);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
