package com.youku.newdetail.ui.scenes.loadstate;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.resource.widget.YKLoading;

import java.util.HashMap;
import java.util.Map;

import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.scenes.loadstate.LoadStatePresenterApi;

/**
 * Drives the detail page's loading overlay (LoadStateView): shows the loading animation while the
 * page data loads, the no-network state when it fails, and reloads the page data on a retry tap.
 */
public class LoadStatePresenter implements LoadStatePresenterApi {

    /** Names of the outside sites an external video can come from, by their out-station site id. */
    public static final Map<Integer, String> siteNames = new HashMap<>();

    public final ActivityData2 activityData;
    public final PresenterProvider pageComponents;
    public final IPropertyProvider playerDataSource;
    public LoadStateView loadStateView;

    public LoadStatePresenter(ActivityData2 activityData) {
        this.activityData = activityData;
        this.pageComponents = activityData.getPresenterProvider();
        this.playerDataSource = activityData.getPropertyProvider();
    }

    /** The overlay, created on first use; its content is the loading animation. */
    public LoadStateView getLoadStateView() {
        if (loadStateView == null) {
            loadStateView = new LoadStateView(activityData) {
                YKLoading loading;

                @Override
                public View createContentView() {
                    loading = new YKLoading(activity);
                    return loading;
                }

                @Override
                public void onShowContent() {
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                        loading.startAnimation();
                    }
                }

                @Override
                public void onHideContent() {
                    if (loading != null) {
                        loading.stopAnimation();
                        loading.setVisibility(View.GONE);
                    }
                }
            };
            loadStateView.presenter = this;
        }
        return loadStateView;
    }

    public void showLoading() {
        getLoadStateView().showLoading2(true);
    }

    public void dismissLoading() {
        if (loadStateView != null) {
            loadStateView.hideViews();
        }
    }

    @Override
    public void showNoNetwork() {
        showError(LoadStateView.LoadState.NO_NET);
    }

    public void showNoResult() {
        showError(LoadStateView.LoadState.NO_RESULT);
    }

    /** No network shows the no-network container (with its cache button), no result the empty view. */
    private void showError(LoadStateView.LoadState state) {
        LoadStateView view = getLoadStateView();
        view.initViews();
        if (view.loadingRootView == null) {
            return;
        }
        view.loadState = state;
        view.loadingRootView.setVisibility(View.VISIBLE);
        view.onHideContent();
        boolean noNet = state == LoadStateView.LoadState.NO_NET;
        view.noNetContainer.setVisibility(noNet ? View.VISIBLE : View.GONE);
        view.emptyView.setVisibility(noNet ? View.GONE : View.VISIBLE);
        view.flLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNoNetRetry() {
        reload();
    }

    @Override
    public void onNoResultRetry() {
        reload();
    }

    /** Shows the loading state again and asks the page to load its data anew. */
    public void reload() {
        Fragment fragment = activityData.getFragment();
        if (fragment instanceof DetailPlayerFragment && fragment.isAdded()) {
            showLoading();
            ((DetailPlayerFragment) fragment).loadData2(true);
        }
    }
}
