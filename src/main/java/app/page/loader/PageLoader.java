/*
 * Loads pages of modules for a multi-feed host and merges the returned nodes into its components.
 * startLoad sets the loading view, builds the parameter map and calls load, which sends the host's
 * request and, on success, queues a PageLoadSuccessTask on the DOM thread. That task calls
 * insertNodesAtHead for preloads or applyLoadedNodes otherwise, then onLoadFinished.
 * onLoadFinished moves mLoadingPage and the PageCursor fields forward and sets mLoadingSate to 0,
 * or to 3 when the host has no next page; canLoadNextPage and loadNextPage read both. A
 * fragment-destroy event sets destroyed, after which successful responses are no longer applied.
 */
package app.page.loader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import app.channel.paging.PageCursor;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.login.feature.FeatureSwitch;
import app.feed.multitab2.FeedRequestBuilder;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import app.home.arch.request.ResponseCallback;
import c.q0.g4.util.AppUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import cms.callback.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageLoader extends BaseLoader<IModule> {
    /**
     * Cursor shared with PageLoadSuccessTask: total holds the next page to load, position is
     * compared with mLoadingPage, and baseParams carries the session. It is null-checked at each
     * use.
     */
    public PageCursor pagingState;
    /**
     * Index of the last applied page; it stays 1 until PageLoadSuccessTask first replaces it.
     */
    public int loadedPageIndex = 1;
    public int requestCount = 0;
    public int maxRetryCount;
    public MultiFeedFragment listener;
    /**
     * Set through setPreLoading; PageLoadSuccessTask reads and clears it before applyLoadedNodes,
     * which builds one merged node when it was set.
     */
    public boolean pendingPreLoad;
    /**
     * Set by onPageDestroy; load then skips successful responses.
     */
    public boolean destroyed;

    public PageLoader(IModule page) {
        super(page);
        try {
            String maxRetryCountStr = AppUtils2.getPersonCenterConfig("retryLoadMoreRequestCount",null);
            // The remote value is used only when it is all digits, e.g. "12" gives 12, while "abc"
            // or an empty value gives 8. A digit string too large for int throws in parseInt, and
            // the catch also falls back to 8.
            maxRetryCount = (TextUtils.isEmpty(maxRetryCountStr) || !TextUtils.isDigitsOnly(maxRetryCountStr)) ? 8 : Integer.parseInt(maxRetryCountStr);
        } catch (Exception e) {
            e.printStackTrace();
            maxRetryCount = 8;
        }
        pendingPreLoad = false;
        destroyed = false;
        // The loading view manager is taken from the host container's page loader, so this loader
        // drives those same views.
        mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
        // Registers only once, so the destroy event reaches onPageDestroy; the bus is null when
        // the host has no page context.
        if (null!=getEventBus() && !getEventBus().isRegistered(this)) {
            getEventBus().register(this);
        }
    }

    /**
     * Changes pendingPreLoad only while maxRetryCount is above 0; otherwise the call has no
     * effect.
     */
    public void setPreLoading(boolean pendingPreLoading) {
        if(this.maxRetryCount > 0) {
            this.pendingPreLoad = pendingPreLoading;
        }

    }

    /**
     * Writes the session as a JSON string on the host property and also under "session" in its
     * data. A null session, a host that is not a MultiFeedModule, or a missing property changes
     * nothing.
     */
    public final void updateSession(JSONObject sessionJson) {
        if (sessionJson != null) {
            if (getPageHost() != null) {
                if (null != getPageHost().getProperty()) {
                    getPageHost().getProperty().session = sessionJson.toJSONString();
                    if (null != getPageHost().getProperty().getData()) {
                        getPageHost().getProperty().getData().put("session", sessionJson);
                    }
                }
            }

        }
    }

    /** Rows of one page, as the first page shows: a shorter first page makes the next load at once. */
    public int pageSize = 20;

    /** Another page may be requested: no load is running and the last one did not end the list (state 3). */
    public boolean canLoadNextPage() {
        return !isLoading() && this.mLoadingSate != 3;
    }

    /**
     * Null for any other host type, so callers that need the multi-feed host must check.
     */
    public final MultiFeedModule getPageHost() {
        return (mHost instanceof MultiFeedModule) ? (MultiFeedModule) mHost : null;
    }

    /**
     * Sends the host's request for the page in params["index"], or mStartPage when that key is
     * absent; a null request sends nothing and no callback follows.
     */
    @Override
    public void load(Map<String, Object> params) {
        Integer index = (Integer) params.get("index");
        int page = (index == null) ? mStartPage : index.intValue();
        IRequest request = mHost.createRequest(params);
        long loadStartTime = System.currentTimeMillis();
        if (request != null) {
            mHost.request(request, new ResponseCallback() {
                @Override
                public void onResponse(IResponse response) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose("PageContainer", "onResponse " + response.isSuccess());
                    }
                    if (response.isSuccess()) {
                        // After onPageDestroy a successful response is dropped without calling
                        // onLoadFinished.
                        if (!PageLoader.this.destroyed) {
                            if (DebugConfig.isDebugEnabled()) {
                                String logMsg = PageLoader.this + "，handleLoadSuccess: index = " + page;
                            }
                            // mLoadingPage is set before the task runs, because the task and
                            // onLoadFinished compare the cursor with it.
                            PageLoader.this.mLoadingPage = page;
                            Boolean isPreLoadPage = (Boolean) params.get("isLoadPrePage");
                            final boolean isLoadPrePage = (isPreLoadPage == null ? false : isPreLoadPage.booleanValue());
                            try {
                                // Parsing and merging run on the DOM thread; if queueing throws,
                                // the load is finished here as failed.
                                PageLoader.this.mHost.getPageContext().runOnDomThread(new PageLoadSuccessTask(PageLoader.this, params, response, isLoadPrePage, page));
                            } catch (Exception e) {
                                e.printStackTrace();
                                PageLoader.this.onLoadFinished(response, false, isLoadPrePage);
                            }
                        }
                    } else {
                        handleLoadFailure(response);
                    }
                    // Load time is reported for each response, successful or not, when the page
                    // has a name. For example, sent at 1000 ms and answered at 1350 ms gives
                    // "350".
                    if (PageLoader.this.mHost.getPageContext() != null
                            && PageLoader.this.mHost.getPageContext().getPageName() != null) {
                        long loadEndTime = System.currentTimeMillis();
                        ServiceFacade.utCustomEvent(
                                PageLoader.this.mHost.getPageContext().getPageName(),
                                19999,
                                "abs_load_time_use",
                                loadEndTime - loadStartTime + "",
                                MiscUtils.appendIndex(new StringBuilder(), page, ""),
                                null
                        );
                    }
                }

                // Filtered responses reach mCallback only when it is a ResponseCallback.
                @Override
                public void onFilter(IResponse response) {
                    ResponseListener responseListener = PageLoader.this.mCallback;
                    if (responseListener instanceof ResponseCallback) {
                        ((ResponseCallback)responseListener).onFilter(response);
                    }
                }
            });
        }
    }

    public final void startLoad(int index, boolean isLoadPrePage, String anchorVid) {
        // Before the request is built, a FeedRequestBuilder is given the host property and its
        // data.
        if(getPageHost() != null && getPageHost().getRequestBuilder() instanceof FeedRequestBuilder && getPageHost().getProperty() != null) {
            ((FeedRequestBuilder) getPageHost().getRequestBuilder()).applyModuleData(getPageHost().getProperty(), getPageHost().getProperty().getData());
        }

        // Marks a load as running for the whole request; onLoadFinished sets the state back.
        this.mLoadingSate = 1;
        // The full-page loading view shows only for the first page on an empty host with no extra
        // data; any other page shows the next-page indicator.
        if (index == mStartPage) {
            if (!hasExtraData() && this.mHost.getChildCount() == 0) {
                this.mLoadingViewManager.onLoading();
            }
        } else {
            this.mLoadingViewManager.onNextPageLoading();
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("PageContainer", "load " + index + ", loader is " + this);
        }
        // The map travels to load and to PageLoadSuccessTask. "autoAnchorVid" is added only when
        // non-empty, so the task reads null otherwise.
        Map<String, Object> params = new HashMap<String, Object>(6);
        params.put("cache", Boolean.FALSE);
        params.put("index", index);
        params.put("isLoadPrePage", isLoadPrePage);
        if (!TextUtils.isEmpty(anchorVid)) {
            params.put("autoAnchorVid", anchorVid);
        }

        load(params);
    }

    @Override
    public void loadNextPage() {
        // Ignored while a load runs. With a cursor, the page comes from pagingState.total, and its
        // base session is written to the host first.
        if (!isLoading()) {
            if (pagingState != null) {
                this.mLoadingPage = pagingState.total;
                JSONObject sessionJsonObject = pagingState.baseParams;
                if (sessionJsonObject != null) {
                    updateSession(sessionJsonObject);
                }
            }
            // The index is raised to at least 2: a total of 0 or 1 loads page 2, while a total of
            // 5 loads page 5.
            mLoadingPage=mLoadingPage <= 1 ? 2 : mLoadingPage;
           startLoad(mLoadingPage, false, null);
        }
    }

    /**
     * Puts a preloaded page's items in front of the last component's items and returns true
     * whenever the list is non-empty. Both this method and the fold below expect at least one
     * component on the host; with none, get(-1) throws and the task's catch finishes the load as
     * failed.
     */
    public static boolean insertNodesAtHead(final PageLoader ctx, final List<Node> _children) {
        boolean hasInsertedNodes = false;
        if (!FeatureSwitch.isEmpty(_children)) {
            // Folds children forward: after both get their parent config, each child's items are
            // prepended to the next child's. For example, A[a1], B[b1], C[c1] leave C with a1, b1,
            // c1 in order.
            for (int i = 0, next = 1; i < _children.size() && next < _children.size(); i++, next++) {
                Node currentNode = _children.get(i);
                Node nextNode = _children.get(next);
                ctx.propagateConfigToChildren(currentNode);
                ctx.propagateConfigToChildren(nextNode);
                nextNode.getChildren().addAll(0, currentNode.getChildren());
            }
            final ModuleComponent module = (ModuleComponent) ctx.mHost.getComponents().get(ctx.mHost.getComponents().size() - 1);
            final List<Node> nodes = _children.get(_children.size() - 1).getChildren();
            if (module != null && module.getItems() != null && nodes != null) {
                final int insertCount = nodes.size();
                // The top pixel of the first visible row is read before insertion, for
                // ScrollAfterInsertTask to restore; it needs the recycler view to have a child.
                final int offset = ctx.mHost.getPageContext().getFragment().getRecyclerView().getChildAt(0).getTop();
                final int before = module.getChildCount();
                //逆向遍历插入item
                for (int i = insertCount - 1; i >= 0; --i) {
                    // Walking backwards and inserting each item at index 0 keeps page order: for
                    // a1, b1, c1, c1 goes in first, then b1 ahead of it, then a1. A failing item
                    // is skipped.
                    Node node = nodes.get(i);
                    ModuleCreateInfo info = new ModuleCreateInfo(module.getPageContext());
                    info.node = node;
                    info.type = node.getType();
                    try {
                        ComponentItem item = module.createItem(info);
                        module.addItem(0, item, false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The count passed on is measured from the item count, so skipped items are not
                // included.
                ctx.mHost.getPageContext().runOnUIThreadLocked(new ScrollAfterInsertTask(ctx, module, module.getChildCount() - before, offset));
            }

            hasInsertedNodes = true;
        }

        return hasInsertedNodes;
    }

    /**
     * Adds a normal page's nodes to the host and returns whether the list was non-empty. When the
     * host has no components, or the first node is of type 12276, 12277 or 17025, each node
     * becomes its own component; with a pending preload and a matching parent, one merged node is
     * added instead. Otherwise the nodes fold into the last component, as in insertNodesAtHead,
     * and are appended at its end.
     */
    public static boolean applyLoadedNodes(final PageLoader ctx, final List<Node> _children, final boolean hasPendingPreLoading, final String anchorVid) {
        // With a cursor that holds items, the listener receives the raw child list first.
        if (ctx.pagingState != null && ctx.pagingState.hasItems()) {
            ctx.listener.setComponents(_children);
        }

        boolean hasValidNodes = _children != null && !_children.isEmpty();
        if (hasValidNodes) {
            boolean hasComponents = ctx.mHost.getComponents() != null && ctx.mHost.getComponents().size() != 0;
            Node firstNode = _children.get(0);
            boolean needsSpecialHandling = !hasComponents || firstNode.getType() == 12276 || firstNode.getType() == 12277 || firstNode.getType() == 17025;
            if (needsSpecialHandling) {
                Node filterRankNode = null;
                if (hasPendingPreLoading) {
                    MultiFeedModule pageHost = (MultiFeedModule) ctx.mHost;
                    // 把每个组件的第一个item合并到一个筛选节点下
                    if (!FeatureSwitch.isEmpty(_children)
                            && (_children.get(0).level == 2 && _children.get(0).getParent().type == 15012
                            || _children.get(0).getParent().type == 11003)) {
                        // The parent condition reads as a level-2 node under a 15012 parent, or a
                        // node at any level under an 11003 parent. The merged level-2 node of type
                        // 12999 gets copies of each child's first item, with the child's and
                        // item's configs merged; children without items add nothing.
                        filterRankNode = new Node();
                        filterRankNode.setType(12999);
                        filterRankNode.setLevel(2);
                        filterRankNode.setData(_children.get(0).getData());
                        ArrayList<Node> rankChildren = new ArrayList<>();
                        for (Node child : _children) {
                            Node firstItem;
                            if (child.getChildren() != null && child.getChildren().size() > 0) {
                                firstItem = child.getChildren().get(0);
                            } else {
                                firstItem = null;
                            }
                            if (firstItem != null) {
                                Node itemNode = MiscUtils.createNode(3);
                                itemNode.setType(firstItem.getType());
                                itemNode.setData(firstItem.getData());
                                itemNode.setConfig(pageHost.mergeNodeConfig(child, firstItem));
                                itemNode.setParent(filterRankNode);
                                rankChildren.add(itemNode);
                            }
                        }
                        filterRankNode.setChildren(rankChildren);
                        // The merged node replaces the children of the host property, and of
                        // originalProperty when that is set.
                        filterRankNode.setParent(pageHost.getProperty());
                        ArrayList<Node> rankNodes = new ArrayList<>();
                        rankNodes.add(filterRankNode);
                        pageHost.getProperty().setChildren(rankNodes);
                        Node filterNode = pageHost.originalProperty;
                        if (filterNode != null) {
                            filterNode.setChildren(rankNodes);
                        }
                    }
                }
                // A merged node is added alone. Otherwise each node becomes a component, and only
                // the last add notifies, so the adapter refreshes once.
                if (filterRankNode != null) {
                    ctx.addNodeComponent(filterRankNode, true);
                } else {
                    for (int i = 0; i < _children.size(); ++i) {
                        ctx.addNodeComponent(_children.get(i), i == _children.size() - 1);
                    }
                }
            } else {
                for (int i = 0, next = 1; i < _children.size() && next < _children.size(); i++, next++) {
                    Node currentNode = _children.get(i);
                    Node nextNode = _children.get(next);
                    ctx.propagateConfigToChildren(currentNode);
                    ctx.propagateConfigToChildren(nextNode);
                    nextNode.getChildren().addAll(0, currentNode.getChildren());
                }

                final ModuleComponent module = (ModuleComponent) ctx.mHost.getComponents().get(ctx.mHost.getComponents().size() - 1);
                List<Node> nodes = _children.get(_children.size() - 1).getChildren();
                if (module != null && module.getItems() != null && nodes != null && nodes.size() > 0) {
                    // With an anchor vid, the last component is emptied and every earlier one
                    // removed, always from index 0. For example, 3 components lose indexes 0 and 0
                    // again, leaving only the last, and the page restarts from the new items.
                    if (!TextUtils.isEmpty(anchorVid)) {
                        module.clearItems();
                        ctx.mHost.getPageContext().runOnUIThreadLocked(new NotifyDataChangedTask(ctx, module));
                        int componentCount = ctx.mHost.getComponents().size();
                        for (int i = 0; i < componentCount - 1; ++i) {
                            ctx.mHost.removeComponent((ModuleComponent) ctx.mHost.getComponents().get(0), true);
                        }
                    }
                    //往已有末尾插入item
                    final int insertCount = module.getChildCount();
                    // New items are appended in page order; one that fails to build is skipped.
                    for (int i = 0; i < nodes.size(); ++i) {
                        Node node = nodes.get(i);
                        ModuleCreateInfo info = new ModuleCreateInfo(module.getPageContext());
                        info.node = node;
                        info.type = node.getType();
                        try {
                            ComponentItem item = module.createItem(info);
                            module.addItem(module.getChildCount(), item, false);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // insertCount is the item count before appending, which is also where the new
                    // rows start, and itemCount is the number actually added.
                    final int itemCount = module.getChildCount() - insertCount;
                    ctx.mHost.getPageContext().runOnUIThreadLocked(new ItemsInsertedTask(ctx, module, insertCount, itemCount, anchorVid));
                }
            }
        }

        return hasValidNodes;
    }

    /**
     * Creates a component from the node and adds it at the end of the host. Parent config is first
     * copied into the children unless the switch "enableComponentConfigToChildNode" reads other
     * than "true", ignoring case; a read failure keeps true. Any creation failure is printed, and
     * the node is dropped.
     */
    public final void addNodeComponent(Node node, boolean isNotifyDataSetChanged) {
        if (node != null) {
            ModuleCreateInfo info = new ModuleCreateInfo(mHost.getPageContext());
            info.node = node;
            info.type = node.getType();
            try {
                boolean enableComponentConfigToChildNode = true;
                try {
                    String enableComponentConfigToChildNodeStr = AppUtils2.getPersonCenterConfig("enableComponentConfigToChildNode", "true");
                    enableComponentConfigToChildNode = Boolean.parseBoolean(enableComponentConfigToChildNodeStr);
                }catch(Exception ex){
                    // 读取失败时保持默认值
                }
                if (enableComponentConfigToChildNode) {
                    propagateConfigToChildren(node);
                }
                ModuleComponent component = mHost.createComponent(info);
                mHost.addComponent(mHost.getChildCount(), component, isNotifyDataSetChanged);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the node's config into each direct child. A child with its own config gets the
     * parent's keys added, and equal keys take the parent's value; a child without one receives
     * the parent's object itself, so later changes show in both. Nothing happens without config or
     * children.
     */
    public final void propagateConfigToChildren(Node node) {
        try {
            JSONObject originConfig = node.getConfig();
            if (null != originConfig && null != node.getChildren() && node.getChildren().size() > 0) {
                for (int i = 0; i < node.getChildren().size(); i++) {
                    Node originchildren = node.getChildren().get(i);
                    if (originchildren.getConfig() != null) {
                        originchildren.config.putAll(originConfig);
                    } else {
                        originchildren.config = originConfig;
                    }
                }
            }
        } catch (Exception e) {
            if ( Logger2.debugEnabled) {
                Logger2.logVerbose("", MiscUtils.appendException(e, MiscUtils.startMessage("setConfigToChild,e=")));
            }
        }
    }

    /**
     * Updates the loading view, state and cursor after a load, then passes the response to
     * mCallback. A normal success with more pages stores mLoadingPage + 1 as the cursor total and
     * advances mLoadingPage, so page 3 makes both 4. Without more pages the state becomes 3, and
     * NoMoreDataTask follows 100 ms later. A failure resets the state to 0 and shows the next-page
     * failure.
     */
    public final void onLoadFinished(IResponse response, boolean isSuccess, boolean isLoadPrePage) {
        // Read before any view changes; on a normal load an empty host then shows no-data on
        // success or the failure text otherwise.
        boolean isChildEmpty = this.mHost.getChildCount() == 0;
        if (isLoadPrePage) {
            this.mLoadingViewManager.onSuccess();
            this.mLoadingSate = 0;

            if (isSuccess && this.pagingState != null) {
                // A successful preload moves the cursor one page back, e.g. mLoadingPage 3 sets
                // position 2.
                pagingState.position = mLoadingPage - 1;
            }
        } else {
            if (isSuccess) {
                if (pagingState != null && pagingState.position == mLoadingPage) {
                    pagingState.position = mLoadingPage - 1;
                }


                if (hasNextPage()) {
                    if (pagingState != null) {
                        pagingState.total = mLoadingPage + 1;
                    }
                    this.mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage += 1;
                    this.mLoadingSate = 0;
                } else {
                    this.mLoadingSate = 3;
                    // This branch needs a MultiFeedModule host, since getPageHost returns null for
                    // any other.
                    getPageHost().getPageContext().getUIHandler().postDelayed(new NoMoreDataTask(this), 100L);
                }
            } else {
                this.mLoadingSate = 0;
                this.mLoadingViewManager.onLoadNextFailure(null);
            }
            if (isChildEmpty) {
                if (isSuccess) {
                    if (this.mLoadingViewManager != null) {
                        this.mLoadingViewManager.onNoData();
                    }
                } else if (this.mLoadingViewManager != null) {
                    this.mLoadingViewManager.onFailure("response fails or is null");
                }
            }
        }
        try {
            if (mCallback != null) {
                // Callback errors are printed and never reach the caller.
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
}

    @Override
    public boolean hasNextPage() {
        return this.mHost.hasNext();
    }

    @Subscribe(
            eventType = {"kubus://fragment/notification/on_fragment_destroy"}
    )
    public void onPageDestroy(Event event) {
        this.destroyed = true;
        if (null != getEventBus()) {
            getEventBus().unregister(this);
        }
    }

    public final EventBus getEventBus() {
        // Null when the host or its page context is missing; each caller checks for that.
        return null == this.mHost || null == this.mHost.getPageContext() ? null : this.mHost.getPageContext().getEventBus();
    }

}
