/*
 * Loads pages of a search result component and turns each response into list items on a host. A
 * load merges the accumulated extra parameters into the request. When a response arrives,
 * handleLoadSuccess parses it on the DOM thread, picks one child node by type, records its paging
 * flag and extra parameters through handleComponentData, and appends its children through
 * addItems. handleLoadFinish then moves to the UI thread to update the loading view and page
 * counter, posts a layout-state event on failure and hands the response to the callback. The page
 * index and loading state are copied into GlobalConfig2.pauseCount and resumeCount as they change
 * here.
 */
package com.renvomex.searchsdk.new_arch.loader;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.dimen.SearchLog;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.loader.BaseLoader;
import app.media.arch.core.create.ModuleCreateInfo;
import app.fold.util.DisplayUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZalmeRexComponentLoader extends BaseLoader<ModuleComponent> {
    /**
     * Its request id is compared with each response to drop stale ones, and its page context posts
     * the delayed exposure event.
     */
    public ZalmeRexComponent mComponent;
    public static final boolean OPEN_LOG = true;
    private static final String TAG = "ZalmeRexComponentLoader";
    /**
     * Extra request parameters gathered from responses and from appendExtendParams. Later keys
     * overwrite earlier ones, entries carry over between loads, and reset leaves them as they are.
     */
    private Map<String, Object> mExtendParams = new HashMap<>();

    /**
     * Starts true and takes the "moreOgc" flag of the selected response node. When it is false,
     * load reports a failed finish.
     */
    private boolean canLoadMore = true;

    public ZalmeRexComponentLoader(ZalmeRexComponent component) {
        super(component);
        this.mComponent = component;
    }

    /**
     * The paging flag comes from the raw JSON and the extra parameters from the data object. A
     * missing or null "moreOgc" keeps the previous canLoadMore.
     */
    private void handleComponentData(final IResponse zalmeRexResponse, final Node ogcNode, final int mLoadingPage) {
        JSONObject rawJson = ogcNode.getRawJson();
        if (rawJson == null) {
            return;
        }
        if (rawJson.containsKey("moreOgc")) {
            Boolean moreOgc = rawJson.getBoolean("moreOgc");
            if (moreOgc != null) {
                canLoadMore = moreOgc;
            }
        }

        JSONObject data = ogcNode.getData();
        if (data != null && data.containsKey("extendParams")) {
            // extendParams holds a JSON object string, for example "{\"k\":1}", which becomes
            // {k=1} and is merged. Malformed text throws into the DOM-thread catch of
            // handleLoadSuccess, which reports a failed finish.
            Map<String, Object> map = JSON.parseObject(data.getString("extendParams"), new TypeReference<Map<String, Object>>() {});
            if (map != null && map.size() > 0) {
                mExtendParams.putAll(map);
            }
        }
    }

    /**
     * A null or empty map is ignored. Keys that already exist are overwritten.
     */
    public void appendExtendParams(Map<String, Object> extendParams) {
        if (extendParams != null && extendParams.size() > 0) {
            mExtendParams.putAll(extendParams);
        }
    }

    @Override
    public void load(Map<String, Object> params) {
        if (GlobalConfig2.debugLog) {
            SearchLog.log("zalmeRex loading");
            SearchLog.log("zalmeRex loading");
        }

        // A failed finish with a null response sets the host's more flag to false and shows the
        // all-loaded view.
        if (!canLoadMore) {
            handleLoadFinish(null, false, mLoadingPage);
        }

        // Set to 1 at load start. Success and reset set it to 0 and failure sets it to 3.
        GlobalConfig2.resumeCount = 1;

        // The caller's map is changed in place, and stored entries replace the caller's values for
        // the same keys.
        if (mExtendParams != null && mExtendParams.size() > 0) {
            params.putAll(mExtendParams);
        }

        super.load(params);
    }

    /**
     * The loading-view work runs inside the UI runnable. The failure event and the callback run on
     * the calling thread.
     */
    public void handleLoadFinish(final IResponse response, final boolean success, final int pageIndex) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    (mHost).getProperty().setMore(false);
                }
                // The page index is taken only from a non-null, successful response, so the null
                // response passed by load leaves it unchanged.
                if (response != null && response.isSuccess()) {
                    mLoadingPage = pageIndex;
                    GlobalConfig2.pauseCount = mLoadingPage;
                }
                try {
                    // The manager is fetched again on each finish. If that throws, the previous
                    // manager is kept and setLoadingViewState uses it.
                    mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
                } catch (Throwable throwable) {
                    if (Logger2.debugEnabled) {
                        throwable.printStackTrace();
                    }
                }
                setLoadingViewState(success);
            }
        });

        if (!success) {
            // Failure asks listeners to switch the result layout to state 2.
            Event event = new Event("event_search_result_refresh_layout_state");
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("state", 2);
            event.data = hashMap;
            mHost.getPageContext().getEventBus().post(event);
        }

        try {
            // The callback runs only for a non-null response, and its exceptions are printed
            // rather than thrown.
            if (mCallback != null && response != null) {
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the next load count from at least page 2. A value of 0 or 1 becomes 2, while 3 stays
     * 3.
     */
    public void loadNextPageWithPageCheck() {
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
            GlobalConfig2.pauseCount = mLoadingPage;
        }
        loadNextPage();
    }

    @Override
    public void loadNextPage() {
        super.loadNextPage();
    }

    public boolean hasNext() {
        return true;
    }

    /**
     * On success the page counter moves one ahead of the page just loaded. After page 1 finishes,
     * handleLoadFinish sets it to 1 and this step makes it 2.
     */
    public void setLoadingViewState(boolean success){
        if(success){
            mLoadingViewManager.onLoadNextSuccess();
            mLoadingPage ++;
            mLoadingSate = 0;
            GlobalConfig2.resumeCount = mLoadingSate;
            GlobalConfig2.pauseCount = mLoadingPage;
        }else {
            // Failure leaves the page counter as it is and marks every page as loaded.
            mLoadingSate = 3;
            mLoadingViewManager.onAllPageLoaded();
            GlobalConfig2.resumeCount = mLoadingSate;
        }
    }

    @Override
    public void reset() {
        // Returns the counter to the start page and the state to 0, and copies both to
        // GlobalConfig2.
        mLoadingSate = 0;
        mLoadingPage = mStartPage;
        GlobalConfig2.pauseCount = mLoadingPage;
        GlobalConfig2.resumeCount = mLoadingSate;
    }



    /**
     * Builds one item per child of the node using the host's page context. Children whose creation
     * throws are skipped, and nothing is built while the host has no items.
     */
    private void replaceItems(Node node) {
        if (mHost != null && mHost.getItems() != null && mHost.getItems().size() > 0) {
            List<ComponentItem> mList = new ArrayList<>();

            for (int i = 0; i < node.getChildren().size(); i++) {
                Node n = node.getChildren().get(i);
                ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(mHost.getPageContext());
                moduleCreateInfo.node = n;
                moduleCreateInfo.type = n.getType();
                try {
                    ComponentItem componentItem = mHost.createItem(moduleCreateInfo);
                    mList.add(componentItem);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            mList.size();
        }
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int pageIndex) {
        // The page is stored before the DOM-thread work so that the page-1 checks inside the
        // runnable see this response's page.
        mLoadingPage = pageIndex;
        GlobalConfig2.pauseCount = mLoadingPage;

        try {
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (GlobalConfig2.debugLog) {
                            SearchLog.logData("zalmeRex loading zalmeRexResponse", response);
                        }

                        // A response whose id differs from the component's current request is
                        // dropped without a finish call.
                        if (mComponent.getRequest().getId() != response.getId()) {
                            return;
                        }

                        // Page 1 clears the existing items, so a first-page load replaces the list
                        // instead of extending it.
                        if (mLoadingPage == 1) {
                            mHost.clearItems();
                        }

                        Node node = DebugModule.parseNodeFromJson(response.getJsonObject());

                        // An empty top level is reported as a failure, which turns off further
                        // loading.
                        if (ListUtils.isEmpty(node.getChildren())) {
                            if (GlobalConfig2.debugLog) {
                                Logger2.touch("zalmeRex loading node is empty");
                            }
                            handleLoadFinish(response, false, pageIndex);
                            return;
                        }

                        if (mHost.getContainer() != null) {
                            mHost.getContainer().beforeDOMCreate(node.getChildren(), mHost);
                        }

                        // Only the first top-level child is searched for a component.
                        Node node1 = node.getChildren().get(0);

                        SearchUtils.processNodeChildren(node1);

                        if (!ListUtils.isEmpty(node1.getChildren())) {
                            // Only the first matching child component is handled
                            for (Node node2 : node1.getChildren()) {
                                // Type 1051 is accepted on any page, while 1036 and 1096 are
                                // accepted only on page 1. For example, on page 2 with children
                                // [1036, 1051], 1051 is chosen.
                                if (node2.getType() == 1051 || ((mLoadingPage == 1) && (node2.getType() == 1036 || node2.getType() == 1096))) {
                                    if (node2.getRawJson() != null) {
                                        handleComponentData(response, node2, pageIndex);
                                    }
                                    addItems(node2);
                                    break;
                                }
                            }
                        } else {
                            if (GlobalConfig2.debugLog) {
                                Logger2.touch("zalmeRex loading first node is empty");
                            }
                        }

                        if (mHost.getContainer() != null) {
                            mHost.getContainer().afterDOMCreate(mHost.getItems(), mHost);
                        }

                        // Success is reported even when no child matched and nothing was added.
                        handleLoadFinish(response, true, pageIndex);
                    } catch (Exception e) {
                        // Any exception during parsing or item creation becomes a failed finish.
                        handleLoadFinish(response, false, pageIndex);
                    }
                }
            });
        } catch (Exception e) {
            handleLoadFinish(response, false, pageIndex);
        }

        // The exposure event is posted about 1000 ms later through a Handler bound to the UI
        // thread's looper, whatever the parse outcome.
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mComponent != null && mComponent.getPageContext() != null && mComponent.getPageContext().getEventBus() != null)
                            mComponent.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                    }
                }, 1000);
            }
        });
    }

    /**
     * Appends the node's children after the host's current children.
     */
    private void addItems(Node node) {
        if (mHost != null && mHost.getItems() != null && mHost.getItems().size() >= 0) {
            if (GlobalConfig2.debugLog) {
                SearchLog.log("zalmeRex addItems");
            }
            addItems(node.getChildren(), mHost.getChildCount(), node.getChildren().size());
        }
    }

    public void addItems(List<Node> list) {
        // A null or empty list adds nothing.
        if (ListUtils.isEmpty(list)) {
            return;
        }

        if (mHost != null && mHost.getItems() != null && mHost.getItems().size() >= 0) {
            if (GlobalConfig2.debugLog) {
                SearchLog.log("zalmeRex addItems");
            }
            addItems(list, mHost.getChildCount(), list.size());
        }
    }

    /**
     * Each item is always added at the host's current child count without its own notification.
     * startPos and size only describe the single range announced on the UI thread.
     */
    public void addItems(List<Node> list, int startPos, int size) {
        if (ListUtils.isEmpty(list)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Node n = list.get(i);
            // Type 1522 is shown as 1520 when the display check holds
            if (DisplayUtils.isFoldScreen(GlobalConfig2.appContext)) {
                if (n.getType() == 1522) {
                    n.setType(1520);
                }
            }
            ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(mHost.getPageContext());
            moduleCreateInfo.node = n;
            moduleCreateInfo.type = n.getType();

            try {
                ComponentItem componentItem = mHost.createItem(moduleCreateInfo);
                mHost.addItem(mHost.getChildCount(), componentItem, false);
            } catch (Throwable e) {
                // A node whose item creation throws is skipped, and the loop continues with the
                // rest.
                e.printStackTrace();
            }
        }

        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mComponent != null) {
                        mComponent.setRandCount(mComponent.getAdapter());
                    }

                    // The adapter's item count is set to its data size before the range insert so
                    // both agree.
                    mHost.getAdapter().setItemCount(mHost.getAdapter().getData().size());
                    final RecyclerView.ItemAnimator itemAnimator = mHost.getPageContext().getFragment().getRecyclerView().getItemAnimator();
                    // The animator is removed for the insert and put back in a later post, so the
                    // new rows appear without animation.
                    mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(null);
                    mHost.getAdapter().notifyItemRangeInserted(startPos, size);
                    mHost.getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(itemAnimator);
                            } catch (Throwable throwable) {
                                if (Logger2.debugEnabled) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    // Failures in the UI update are printed only when debug logging is on.
                    if (Logger2.debugEnabled) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }
}
