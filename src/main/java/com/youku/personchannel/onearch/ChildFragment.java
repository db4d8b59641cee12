package com.youku.personchannel.onearch;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.RequestBuilder;
import app.core.person.pageloader.request.BasePageRequest;

import com.youku.arch.page.BaseFragment;

import person.pageloader.AutoRefreshTask;

/**
 * One tab of the personal page: a list of the node named by the "nodeKey" argument, in the
 * order of the "sortField" argument (or the one the user switched to), with pull to refresh.
 */
public class ChildFragment extends BaseFragment {
    /** Set while a refresh the page started by itself (not a pull) runs. */
    public boolean isAutoRefresh;
    /** The list order the user switched to; null keeps the order the page was opened with. */
    public String mTargetSortType;
    /** The personal page's title bar over this tab, when the page gives one. */
    public View titleBarContainer;

    @Override
    public RequestBuilder generateRequestBuilder() {
        Bundle arguments = getArguments();
        String nodeKey = arguments == null ? null : arguments.getString("nodeKey");
        return new BasePageRequest(nodeKey, getPageContext());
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
