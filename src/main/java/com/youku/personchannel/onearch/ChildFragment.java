package com.youku.personchannel.onearch;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.header.EmptyViewDelegate;
import app.core.arch.RequestBuilder;
import app.core.person.pageloader.request.BasePageRequest;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youku.arch.page.BaseFragment;
import com.youku.personchannel.fragment.PersonHeaderFragment;

import person.pageloader.AutoRefreshTask;
import person.pageloader.HotVideoPageView;

/**
 * One tab of the personal page: a list of the node named by the "nodeKey" argument, in the
 * order of the "sortField" argument (or the one the user switched to), with pull to refresh.
 * It is loaded page by page (HotVideoPageView) once its views are made; an empty or failed first
 * page shows the tab's empty view (EmptyViewDelegate).
 */
public class ChildFragment extends BaseFragment {
    /** Set while a refresh the page started by itself (not a pull) runs. */
    public boolean isAutoRefresh;
    /** The list order the user switched to; null keeps the order the page was opened with. */
    public String mTargetSortType;
    /** The personal page's title bar over this tab, when the page gives one. */
    public View titleBarContainer;
    public EmptyViewDelegate emptyViewDelegate;

    @Override
    public RequestBuilder generateRequestBuilder() {
        Bundle arguments = getArguments();
        String nodeKey = arguments == null ? null : arguments.getString("nodeKey");
        return new BasePageRequest(nodeKey, getPageContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the request builder made with the page asked for no node: the arguments came later
        getPageContainer().setRequestBuilder(generateRequestBuilder());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPageLoader() {
        HotVideoPageView loader = new HotVideoPageView(getPageContainer());
        loader.setCallBack(this);
        getPageContainer().setPageLoader(loader);
        mPageLoader = loader;
    }

    @Override
    public String getConfigPath() {
        return PersonHeaderFragment.CONFIG_PATH;
    }

    @Override
    public String getPageName() {
        return "page_miniapp";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pc_child_fragment;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.refresh_layout;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.recycler_view;
    }

    @Override
    public void initLoadingViewManager(RefreshLayout refreshLayout) {
        super.initLoadingViewManager(refreshLayout);
        emptyViewDelegate = new EmptyViewDelegate(this);
        getPageContainer().getPageLoader().getLoadingViewManager().addCallback(emptyViewDelegate);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyViewDelegate.rootView = view;
        if (getPageContainer().getChildCount() == 0 && !getPageLoader().isLoading()) {
            doRequest();
        }
    }

    /** The list order to ask for: the one switched to, else the "sortField" argument. */
    public String getmTargetSortType() {
        if (mTargetSortType != null) {
            return mTargetSortType;
        }
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString("sortField");
    }

    /** Shows the title bar container while the list is scrolled away from its top, hides it at the top. */
    public void setOrHideTitleBarContainer() {
        if (titleBarContainer == null) {
            return;
        }
        RecyclerView recyclerView = getRecyclerView();
        boolean scrolled = recyclerView != null && recyclerView.canScrollVertically(-1);
        titleBarContainer.setVisibility(scrolled ? View.VISIBLE : View.GONE);
    }

    /** Scrolls the list to its top and then refreshes it. */
    public void doScrollAndRefresh() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        recyclerView.post(new AutoRefreshTask(this));
    }
}
