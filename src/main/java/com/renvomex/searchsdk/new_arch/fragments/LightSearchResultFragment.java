package com.renvomex.searchsdk.new_arch.fragments;

import android.os.Bundle;

import app.search.result.listeners.LightSearchScrollIdleListener;
import app.search.result.listeners.LightSearchScrollListener;

/**
 * The result list of the light search result page: the result page whose list scrolls with the
 * light page's callbacks (paging and loading, and exposure when scrolling stops).
 */
public class LightSearchResultFragment extends NewArchSearchResultFragment {

    /** Shows the fragment's loading indicator. */
    public static void showLoading(LightSearchResultFragment fragment) {
        fragment.showLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setOnScrollHideListener(new LightSearchScrollListener(this));
        recyclerView.setOnScrollIdleListener(new LightSearchScrollIdleListener(this));
    }
}
