/*
 * Renders the header section of a node tab as a list that never refreshes, loaded from a node the
 * host supplies rather than from a network request. The host sets that node through updateInitNode
 * before doRequest, which hands it to the page loader only if it has children; setupRequestBuilder
 * and onResponse do nothing. As a HeaderStateListener it passes header collapse and scroll
 * progress on to the view holder of the first visible list item. updateStyle pushes style data
 * into the page context as string pairs.
 */
package com.youku.upgc.onearch.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import lib.app.arch.core.adapter.ScrollHelper;
import lib.app.arch.core.loader.PageLoader;
import arch.render.WrappedVirtualLayoutManager;
import app.layer.view.RecyclerBinder;
import upgc.ui.base.FragmentBinder;
import upgc.UpgcBaseConfig;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;
import com.youku.node.delegate.HomeTabPageHolderStateDelegate;
import com.youku.upgc.delegates.HeaderStateListener;
import com.youku.upgc.onearch.base.fragment.UPGCFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe node tab内头部fragment
 */
public class HeaderFragment extends UPGCFragment<FragmentBinder> implements HeaderStateListener {
    /**
     * Stays null until updateInitNode is called; while it is null or has no children, doRequest
     * loads nothing.
     */
    public Node initNode;

    @Override
    public int getLayoutResId() {
        return R.layout.yk_upgc_fragment_node_header;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.common_yk_page_recyclerView;
    }

    @Override
    public int getRefreshLayoutResId() {
        // No refresh layout resource is supplied; initLoadingViewManager still turns refresh and
        // load-more off if a layout is passed in.
        return -1;
    }

    @Override
    public void initLoadingViewManager(RefreshLayout pullRefreshLayout) {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setEnableRefresh(false);
            pullRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void initArgument() {
    }

    @Override
    public void initView(View rootView) {
        getStateDelegate().bindView(rootView);
    }

    @Override
    public int getTopPadding() {
        return 0;
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Focus is cleared for both key and touch mode, so the header list cannot take focus.
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
            RecyclerBinder settings = getRecycleViewSettings();
            // The same layout manager is set on the binder and wrapped by ScrollHelper, which
            // serves as the adapter; both are assigned before bindTo attaches them to the
            // RecyclerView.
            VirtualLayoutManager virtualLayoutManager = onCreateLayoutManager(getActivity());
            settings.layoutManager = virtualLayoutManager;
            ScrollHelper scrollHelper = new ScrollHelper(virtualLayoutManager, true);
            settings.adapter = scrollHelper;
            settings.bindTo(recyclerView);
        }
    }

    @Override
    public void setupRequestBuilder() {

    }

    @Override
    public void doRequest() {
        if (initNode != null && initNode.getChildren() != null && initNode.getChildren().size()>0) {
            // The node is loaded as page 1; if there is no page loader, the load is skipped
            // without any error.
            PageLoader pageLoader = this.mPageLoader;
            if(pageLoader != null) {
                pageLoader.load(initNode, 1);
            }
        }
    }

    @Override
    public void onResponse(IResponse response) {

    }

    @Override
    public FragmentBinder generateUPGCPageInfo() {
        return new UpgcBaseConfig();
    }

    @Override
    public List<IDelegate<GenericFragment>> getDelegates() {
        List<IDelegate<GenericFragment>> delegates = new ArrayList<>();
        delegates.add(new HomeTabPageHolderStateDelegate());
        return delegates;
    }

    @Override
    public VirtualLayoutManager onCreateLayoutManager(Context context) {
        final WrappedVirtualLayoutManager listLayoutManager = new WrappedVirtualLayoutManager(context);
        // Integer.MAX_VALUE / 2 is 1073741823 px, far larger than any screen distance, so items
        // are not recycled for being scrolled out of view.
        listLayoutManager.setRecycleOffset(Integer.MAX_VALUE / 2);

        // With prefetching off, including the initial count, items are bound only when layout
        // actually needs them.
        listLayoutManager.setItemPrefetchEnabled(false);
        listLayoutManager.setInitialPrefetchItemCount(0);

        return listLayoutManager;
    }
    
    @Override
    public void onStateChanged(State state) {
        // Only a collapse with at least one child is handled: the first visible holder receives
        // "DETACHED_FROM_WINDOW" with no payload even though its view stays attached. Other states
        // are ignored.
        if(getRecyclerView() != null && state == State.COLLAPSED && getRecyclerView().getChildCount() > 0) {
            View view = getRecyclerView().getChildAt(0);
            RecyclerView.ViewHolder viewHolder = getRecyclerView().getChildViewHolder(view);
            if (viewHolder instanceof VBaseHolder) {
                ((VBaseHolder) viewHolder).onMessage("DETACHED_FROM_WINDOW",null);
            }
        }
    }
    
    @Override
    public void onProgress(int progress) {
        //scroll进度
        if (getRecyclerView() != null && getRecyclerView().getChildCount() > 0) {
            // Only the first visible child is told; the payload map holds the value under
            // "progress", e.g. {progress=40}.
            View view = getRecyclerView().getChildAt(0);
            RecyclerView.ViewHolder viewHolder = getRecyclerView().getChildViewHolder(view);
            if (viewHolder instanceof VBaseHolder) {
                Map<String, Object> map = new HashMap<>();
                map.put("progress", progress);
                ((VBaseHolder) viewHolder).onMessage("HEADER_SCROLL_PROGRESS", map);
            }
        }
    }

    public void updateStyle(Style style){
        if (style != null && style.data != null) {
            // Style data is serialized and parsed again to obtain a HashMap of strings; a null
            // style or null data leaves the page style unchanged.
            getPageContext().setStyle(JSON.parseObject(style.data.toJSONString(), new TypeReference<HashMap<String, String>>(){}));
        }
    }

    public void updateInitNode(Node node) {
        this.initNode = node;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Configuration changes are also forwarded to the shared TalvoTiaPlayerManager
        // singleton.
        TalvoTiaPlayerManager.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the base setup already sees it.
        extendManagerEvnelor = true;
        super.onCreate(savedInstanceState);
        // The header counts as the selected page from creation on.
        setPageSelected(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent background lets the content behind the header show through.
        setFragmentBackGroundColor(Color.TRANSPARENT);
    }

}
