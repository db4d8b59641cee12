/*
 * Runs the header part of the one-node page. It loads its component config from a raw resource and
 * adds the search creators to its config manager. After the view is created, it arms a one-shot
 * global layout listener that posts an exposure event 500 ms after the list first lays out visible
 * rows, then removes itself. onDestroyView removes that listener if it is still registered. Page
 * name, channel id and exposure prefix are fixed values.
 */
package com.renvomex.searchsdk.new_arch.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import app.core.debug.api.config.DebugConfig;
import app.search.sdk.arch.page.SearchFragment;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.node.app.NodeHeaderFragment;

public class SearchOneNodePageHeaderFragment extends NodeHeaderFragment implements SearchFragment {
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Returned as is by getExposureTokenPrefix, so any change to it changes the exposure token
     * prefix.
     */
    public String exposurePrefix = "search_one_node_page_header";

    @Override
    public String getConfigPath() {
        return "://" + DebugConfig.getContext().getPackageName() + "/raw/search_one_node_page_header_component_config";
    }

    @Override
    public void initConfigManager() {
        super.initConfigManager();
        // The search creators are registered on mConfigManager after the superclass has done its
        // own config setup.
        SearchUtils.registerCreators(mConfigManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the RecyclerView already exists once the superclass onViewCreated has run.
        ViewTreeObserver vto = getRecyclerView().getViewTreeObserver();
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getRecyclerView() == null) return;
                    // Layouts without rows, or with the list hidden, keep the listener registered
                    // until a layout shows visible rows.
                    if (getRecyclerView().getChildCount() > 0 && getRecyclerView().getVisibility() == View.VISIBLE) {
                        getRecyclerView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                            }
                        }, 500);
                        // The observer is read again at removal time and checked for null and
                        // liveness before the listener removes itself.
                        ViewTreeObserver vto = getRecyclerView().getViewTreeObserver();
                        if (vto != null && vto.isAlive())
                            vto.removeGlobalOnLayoutListener(this);
                    }
                }
            };
        }
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener if it never fired, but only while the observer is alive and before
        // the superclass destroys the view.
        if (layoutListener != null && getRecyclerView() != null) {
            ViewTreeObserver vto = getRecyclerView().getViewTreeObserver();
            if (vto.isAlive())
                vto.removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void updateHeaderNodeChanged() {
        super.updateHeaderNodeChanged();
    }

    @Override
    public String getExposureTokenPrefix() {
        return exposurePrefix;
    }

    @Override
    public String getChannelId() {
        return "default";
    }

    @Override
    public String getPageName() {
        return "search_one_node_page_header";
    }
}
