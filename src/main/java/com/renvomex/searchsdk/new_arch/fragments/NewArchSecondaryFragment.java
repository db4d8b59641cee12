package com.renvomex.searchsdk.new_arch.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.page.SearchPageContainer;
import app.core.arch.page.PageHost;
import app.core.debug.api.config.DebugConfig;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import app.search.result.listeners.SecondarySearchScrollIdleListener;
import app.search.result.listeners.SecondarySearchScrollListener;
import arch.render.WrappedVirtualLayoutManager;
import search.ui.callbacks.RecyclerItemAnimator;
import search.ut.SearchTrackUtils;

import com.renvomex.searchsdk.new_arch.activities.NewArchSecondaryActivity;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;

/**
 * The page of NewArchSecondaryActivity at one pager position: a search page whose request takes
 * the activity's scheme parameters (SearchPageContainer adds them), paged by scrolling to the end.
 */
public class NewArchSecondaryFragment extends GenericFragment {
    public static final String EXTRA_KEY_POSITION = "position";

    public SearchPageContainer searchPageContainer;
    public int position;

    public static NewArchSecondaryFragment newInstance(int position) {
        NewArchSecondaryFragment fragment = new NewArchSecondaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Shows the next-page loading state on the fragment's loading views. */
    public static void showLoading(NewArchSecondaryFragment fragment) {
        if (fragment.searchPageContainer != null && fragment.searchPageContainer.getPageLoader() != null
                && fragment.searchPageContainer.getPageLoader().getLoadingViewManager() != null) {
            fragment.searchPageContainer.getPageLoader().getLoadingViewManager().onNextPageLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt(EXTRA_KEY_POSITION);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        searchPageContainer = new SearchPageContainer(pageContext);
        return searchPageContainer;
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder binder = getRecycleViewSettings();
            binder.itemAnimator = new RecyclerItemAnimator();
            binder.layoutManager = new WrappedVirtualLayoutManager(getContext());
            binder.adapter = new ScrollHelper(binder.layoutManager, true);
            binder.bindTo(recyclerView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getRecyclerView() instanceof ScrollRecyclerView) {
            ScrollRecyclerView recyclerView = (ScrollRecyclerView) getRecyclerView();
            recyclerView.setOnScrollHideListener(new SecondarySearchScrollListener(this));
            recyclerView.setOnScrollIdleListener(new SecondarySearchScrollIdleListener(this));
        }
    }

    /** The first page (isMore false) or the next one. */
    public void doRequest(boolean isMore) {
        if (isMore) {
            if (searchPageContainer != null && searchPageContainer.hasNext()) {
                searchPageContainer.loadMore();
            }
        } else {
            doRequest();
        }
    }

    /** The page's data arrived: its page info names the activity's title. */
    public void onPropertiesInitialed(SearchModelValue value) {
        if (value != null && getActivity() instanceof NewArchSecondaryActivity) {
            ((NewArchSecondaryActivity) getActivity()).setNavTitle(value.pageInfoDTO);
        }
    }

    @Override
    public void updatePvStatics() {
        if (getActivity() != null) {
            SearchTrackUtils.commitPage(getActivity());
        }
    }

    @Override
    public String getPageName() {
        return "new_arch_search_secondary_fragment";
    }

    @Override
    public String getConfigPath() {
        return "://" + DebugConfig.getAppContext().getPackageName() + "/raw/search_page_component_config";
    }
}
