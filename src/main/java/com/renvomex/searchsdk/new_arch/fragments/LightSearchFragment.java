package com.renvomex.searchsdk.new_arch.fragments;

import android.view.View;

import com.youku.arch.io.IResponse;

/**
 * The default page of LightSearchActivity. When the light search's source changes the list is
 * hidden while the page for the new source loads, and shown again with its response.
 */
public class LightSearchFragment extends NewArchSearchFragment {

    public static LightSearchFragment newInstance() {
        return new LightSearchFragment();
    }

    @Override
    public String getConfigPageName() {
        return "search_page_light_fragment";
    }

    public void hideMainRecyclerView() {
        if (getRecyclerView() != null) {
            getRecyclerView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        if (getPageContext() != null) {
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (getRecyclerView() != null) {
                        getRecyclerView().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
