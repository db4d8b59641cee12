/*
 * Shows a header node's children in a single RecyclerView that is built in code, with no layout
 * resource, no refresh layout and no network request of its own. updateInitNode stores the header
 * node and marks its first child's style; doRequest then hands that node to mPageLoader, so
 * updateInitNode must run first or nothing is loaded. Collapse progress and state reported through
 * HeaderStateListener go to the holder of the first visible item and to the page event bus.
 * updateStyle saves a new style into the arguments and the page context and then repaints the
 * background from it.
 */
package com.youku.node.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.core.arch.RequestBuilder;
import app.log3.ColorParser;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import arch.render.WrappedVirtualLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.kubus.Event;
import com.youku.node.content.HeaderStateListener;

import java.util.HashMap;

/**
 * 显示节点页头部节点及其子节点的 Fragment
 */
public class NodeHeaderFragment extends NodeFragment implements HeaderStateListener {
    public Node headerNode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Selection is set only here; nothing else in this class changes it later.
        setPageSelected(true);
        setNodeFragmentTag(false);
    }

    @Override
    public int getLayoutResId() {
        // Returning 0 means there is no layout resource, which makes getPreContentView build the
        // RecyclerView in code.
        return 0;
    }

    @Override
    public View getPreContentView(ViewGroup parent) {
        // Returns null when a layout resource is set or when the fragment has no context yet.
        if (getLayoutResId() == 0) {
            Context context = getContext();
            if (context != null) {
                RecyclerView preView = new RecyclerView(context);
                // This id must match getRecyclerViewResId so the base class finds this view.
                preView.setId(R.id.recycler_view);
                // 阻止子控件获取焦点
                preView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                preView.setClipToPadding(false);
                preView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                // WRAP_CONTENT height lets the header take only the space its items need.
                preView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return preView;
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.recycler_view;
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // RecyclerView 本身不获取焦点
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);

            RecyclerBinder recycleViewSettings = getRecycleViewSettings();

            // One layout manager instance feeds both the binder and the ScrollHelper adapter, so
            // both work from the same layout.
            VirtualLayoutManager layoutManager = onCreateLayoutManager(getActivity());
            recycleViewSettings.layoutManager = layoutManager;
            recycleViewSettings.adapter = new ScrollHelper(layoutManager, true);

            recycleViewSettings.bindTo(recyclerView);
        }
    }

    @Override
    public void initView(View view) {
        // The background comes from the page style, and updateStyle calls the same method when the
        // style changes.
        applySceneBackground();
    }

    public final void applySceneBackground() {
        HashMap style = getPageContext().getStyle();
        // Nothing changes when the style or its sceneBgColor key is missing; String.valueOf lets
        // non-string values reach the parser too.
        if (style != null && style.get("sceneBgColor") != null) {
            setFragmentBackGroundColor(ColorParser.parseColor(String.valueOf(style.get("sceneBgColor"))));
        }
    }

    @Override
    public void initLoadingViewManager(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // 禁用下拉刷新和加载更多
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public int getRefreshLayoutResId() {
        // 0 means there is no refresh layout resource.
        return 0;
    }

    @Override
    public VirtualLayoutManager onCreateLayoutManager(Context context) {
        WrappedVirtualLayoutManager virtuallayoutmanager = new WrappedVirtualLayoutManager(context);
        virtuallayoutmanager.setRecycleOffset(1073741823);
        // Prefetch is turned off both while scrolling and for the initial item count of nested
        // lists.
        virtuallayoutmanager.setItemPrefetchEnabled(false);
        virtuallayoutmanager.setInitialPrefetchItemCount(0);
        return virtuallayoutmanager;
    }

    @Override
    public void doRequest() {
        // No request is sent: this only feeds the stored node to the loader, matching the null
        // builder and the empty onResponse.
        updateHeaderNodeChanged();
    }

    @Override
    public void onResponse(IResponse response) {

    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return null;
    }

    @Override
    public void setupRequestBuilder() {
    }

    @Override
    public void initArgument() {
    }

    @Override
    public void onProgress(int progress) {
        // Only the first child is told; for example, progress 40 builds one map {"progress": 40},
        // which is passed to the holder and also attached to the bus event of the same name.
        if (getRecyclerView() != null && getRecyclerView().getChildCount() > 0) {
            View child = getRecyclerView().getChildAt(0);
            RecyclerView.ViewHolder viewHolder = getRecyclerView().getChildViewHolder(child);
            if (viewHolder instanceof VBaseHolder) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("progress", progress);
                ((VBaseHolder) viewHolder).onMessage("HEADER_SCROLL_PROGRESS", data);
                Event busEvent = new Event("HEADER_SCROLL_PROGRESS");
                busEvent.data = data;
                getPageContext().getEventBus().post(busEvent);
            }
        }
    }

    @Override
    public void onTotalProgress(int totalProgress) {

    }

    @Override
    public void onStateChanged(State state) {
        // Only COLLAPSED reacts; the holder gets the message with null data and the bus event
        // carries no data.
        if (state == State.COLLAPSED) {
            if (getRecyclerView() != null && getRecyclerView().getChildCount() > 0) {
                View child = getRecyclerView().getChildAt(0);
                RecyclerView.ViewHolder viewHolder = getRecyclerView().getChildViewHolder(child);
                if (viewHolder instanceof VBaseHolder) {
                    ((VBaseHolder) viewHolder).onMessage("DETACHED_FROM_WINDOW", null);
                    Event busEvent = new Event("DETACHED_FROM_WINDOW");
                    getPageContext().getEventBus().post(busEvent);
                }
            }
        }
    }

    /**
     * The node is stored even if it is null or has no children, and in that case its style is left
     * untouched.
     */
    public void updateInitNode(Node node) {
        headerNode = node;
        if (headerNode != null && headerNode.getChildren() != null && headerNode.getChildren().size() > 0 && headerNode.getChildren().get(0) != null) {
            Node firstFloor = headerNode.getChildren().get(0);
            if (firstFloor.style == null) {
                firstFloor.style = new Style();
            }
            JSONObject data = firstFloor.style.data;
            // A new JSONObject may be created here, so setData below is needed to attach it to the
            // style.
            if (data == null) {
                data = new JSONObject();
            }
            // 把noModuleTitle字段增加进去
            data.put("noModuleTitle", 1 == 1);
            firstFloor.style.setData(data);
        }
    }

    public void updateHeaderNodeChanged() {
        // Skips loading when there is no node, the node has no children, or the loader is not set
        // yet; the node is passed with the value 1.
        if (headerNode != null && headerNode.getChildren() != null && headerNode.getChildren().size() > 0 && mPageLoader != null) {
            mPageLoader.loadWithNodes(headerNode, 1);
        }
    }

    public void updateStyle(Style style) {
        if (style != null) {
            // Reusing the existing bundle keeps its other entries; a new bundle is made only when
            // there are none.
            if (getArguments() != null) {
                getArguments().putSerializable("style", style);
            } else {
                Bundle arg = new Bundle();
                arg.putSerializable("style", style);
                setArguments(arg);
            }
            // The page context gets the map form of the style, so applySceneBackground reads the
            // new sceneBgColor.
            getPageContext().setStyle(style.toMap());
            applySceneBackground();
        }
    }
}
