package com.renvomex.searchsdk.new_arch.delegate;

import app.node.pagestate.NodePageStateHelper;
import app.search.sdk.arch.page.FilterView;

import com.renvomex.searchsdk.new_arch.fragments.SearchNodeFragment;

/**
 * Page states of the search node page. An empty result hides the list, and with it the filter
 * rows inside it, so the floating tips bar of the filter stays to let another option be chosen.
 */
public class SearchNodeStateDelegate extends NodePageStateHelper {
    public final SearchNodeFragment fragment;

    public SearchNodeStateDelegate(SearchNodeFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void showEmptyView(boolean show) {
        super.showEmptyView(show);
        FilterView filterView = fragment.getFilterView();
        if (show && filterView != null) {
            filterView.showTips();
        }
    }
}
