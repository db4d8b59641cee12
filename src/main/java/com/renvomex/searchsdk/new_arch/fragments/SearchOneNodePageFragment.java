/*
 * Runs one tab of a node page. If setPageNode supplied a node with children, it loads page 1 from
 * that node instead of sending a request; otherwise it falls back to the superclass request. The
 * position argument and exposureSuffix feed the channel id and the exposure token prefix. Whenever
 * scrolling settles, the list posts an exposure event. setFragmentSelected adds a
 * FragmentLayoutListener to the list's layout observer.
 */
package com.renvomex.searchsdk.new_arch.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.search.sdk.arch.listener.FragmentLayoutListener;
import app.search.sdk.arch.page.SearchFragment;
import search.util.SearchUtils;
import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.node.app.NodeFragment;

public class SearchOneNodePageFragment extends NodeFragment implements SearchFragment {
    public final static String EXTRA_KEY_POSITION = "position";
    public final static String EXTRA_KEY_DISABLE_REQUEST = "disable_request";
    /**
     * Must be set through setPageNode before doRequest for the preloaded nodes to be used.
     */
    public Node pageNode;
    /**
     * Read from the arguments, and 0 when the key is absent; position 3 gives the channel id
     * search_one_node_page_3.
     */
    public int position;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * With the default value, the exposure prefix is search_one_node_page_default.
     */
    public String exposureSuffix = "default";


    @Override
    public void doRequest() {
        // A null node or one without children goes through the normal request; otherwise the
        // loader builds page 1 from the node's children.
        if (pageNode == null || ListUtils.isEmpty(pageNode.children)) {
            super.doRequest();
        } else {
            mPageLoader.loadWithNodes(pageNode, 1);
        }
    }

    @Override
    public void initArgument() {
        super.initArgument();
        if (getArguments() != null) {
            getArguments().getBoolean(EXTRA_KEY_DISABLE_REQUEST);
            position = getArguments().getInt(EXTRA_KEY_POSITION);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments();

        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Only the top padding is reset to 0; left, right and bottom keep their values.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), 0,
                    recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            // addOnScrollListener adds to any existing listeners instead of replacing them.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滑动结束，发起曝光检测
                        getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                    }
                }
            });
        }
    }

    @Override
    public String getConfigPath() {
        return "://" + DebugConfig.getContext().getPackageName() + "/raw/search_one_node_page_component_config";
    }

    @Override
    public void initConfigManager() {
        super.initConfigManager();
        SearchUtils.registerCreators(mConfigManager);
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
    }

    public void setPageNode(Node pageNode) {
        this.pageNode = pageNode;
    }

    /**
     * Returns an empty string when the container, its property or the property data is missing, or
     * when the action has no report or trackInfo; otherwise it returns the engine entry of
     * trackInfo.
     */
    public String getEngine() {
        if (getPageContainer() == null
                || getPageContainer().getProperty() == null
                || getPageContainer().getProperty().data == null) {
            return "";
        }
        Action action = getPageContainer().getProperty().data.getObject("action", Action.class);
        if (action != null && action.report != null && action.report.trackInfo != null) {
            return action.report.trackInfo.getString("engine");
        }
        return "";
    }

    @Override
    public String getPageName() {
        return "search_one_node_page";
    }

    @Override
    public String getExposureTokenPrefix() {
        return "search_one_node_page_" + exposureSuffix;
    }


    @Override
    public String getChannelId() {
        return "search_one_node_page_" + position;
    }

    /**
     * The listener is created once and reused on later calls, and nothing happens when the list is
     * absent.
     */
    public void setFragmentSelected(int adapterPosition) {
        if (getRecyclerView() != null) {
            ViewTreeObserver vto = getRecyclerView().getViewTreeObserver();
            if (layoutListener == null) {
                layoutListener = new FragmentLayoutListener(SearchOneNodePageFragment.this);
            }
            vto.addOnGlobalLayoutListener(layoutListener);
        }
    }
}
