/*
 * Loads one module's feed pages in both directions. Forward loads go past maxRequestedPage, and
 * earlier pages are loaded by counting firstLoadedPage down. The constructor wraps the base
 * loader's callback so each response reaches the original and any external listener, and non-local
 * results are reported on the DOM thread. handleLoadSuccess picks this module's node out of the
 * response on the DOM thread, builds nodes, carries session data over and adds components or
 * items. dispatchResponse then updates the page counters and loading view on the UI thread.
 * mLoadingPage, firstLoadedPage and maxRequestedPage are read and written from both threads.
 */
package app.feed.pageload;

import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import app.home.arch.request.ResponseCallback;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import cms.callback.ResponseListener;
import c.q0.g4.util.AppUtils2;
import app.main.net.data.api.model.recommend.RecommendRequestBody;
import shared.app.arch.core.page.args.ConfigReader;
import app.mobile.feed.video.list.util.FeedLoadHelper;
import app.common.util.ListUtils;
import app.mobile.player.preload.VideoInfoTask;
import app.main.service.api.task.TaskScheduler;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedPageLoader<E extends RecommendRequestBody> extends BaseLoader<IModule> {
    public int initialPage = 0;
    /**
     * Earliest page loaded so far. A backward load requests this page and, on success, steps it
     * down by one, so any value above zero means earlier pages remain (see hasLoadedPages).
     */
    public volatile int firstLoadedPage = 0;
    /**
     * Highest page requested going forward. loadNextPage resumes from it once it passes 1, and
     * dispatchResponse advances it together with mLoadingPage.
     */
    public volatile int maxRequestedPage = 0;
    /**
     * Request body: isNewGroup reads its layoutType, and assignSession writes the latest session
     * into it for later requests.
     */
    public E pageConfig;
    /**
     * Set through setCallBack and called by the wrapping callback after originalCallback.
     */
    public ResponseListener externalCallback;
    public ResponseListener originalCallback;
    /**
     * Params of the last load call, kept so a failed response can be reported with the request
     * rebuilt from them.
     */
    public Map<String, Object> loadParams;

    public FeedPageLoader(final IModule host, E pageConfig) {
        super(host);
        this.pageConfig = pageConfig;
        mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();

        // The base callback must be captured before mCallback is replaced, otherwise the wrapper
        // would have nothing to forward to but itself.
        originalCallback = mCallback;
        mCallback = new ResponseCallback() {
            @Override
            public void onResponse(final IResponse response) {
                if (originalCallback != null) {
                    originalCallback.onResponse(response);
                }
                if (externalCallback != null) {
                    externalCallback.onResponse(response);
                }
                // Snapshot taken now because a later load may replace loadParams before the
                // DOM-thread task runs.
                final Map params = loadParams;
                // Responses whose source is "local" (see LocalResponse) are forwarded but not
                // reported.
                if (mHost != null && response != null && !"local".equals(response.getSource())) {
                    final String pageName = mHost.getPageContext().getPageName();
                    mHost.getPageContext().runOnDomThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean success = response.isSuccess();
                            String request = null;
                            String reqParams = null;
                            // Only failures rebuild the request, to attach its API name and data
                            // params; successes are reported with both left null.
                            if (!success && host != null && params != null) {
                                RequestBuilder requestBuilder = host.getRequestBuilder();
                                if (requestBuilder != null) {
                                    IRequest request2 = requestBuilder.build(params);
                                    if (request2 != null) {
                                        request = request2.getApiName();
                                        reqParams = String.valueOf(request2.getDataParams());
                                    }
                                }
                            }
                            AppUtils2.reportMtopFeedResult(response, pageName, reqParams, request);
                        }
                    });
                }
            }

            @Override
            public void onFilter(IResponse data) {
                if (mHost != null && mHost.getPageContext() != null && mHost.getPageContext().getEventBus() != null) {
                    // The current loading page goes along as the event message, so listeners know
                    // which page the filtered data belongs to.
                    Event event = new Event("kubus://smallvideo/filter_module_data");
                    event.data = data;
                    event.message = String.valueOf(mLoadingPage);
                    mHost.getPageContext().getEventBus().post(event);
                }
            }
        };
    }

    /**
     * Returns at once while the host reports more. Otherwise it picks the end state from
     * firstLoadedPage: 3 when no earlier page remains, 0 when earlier pages can still be loaded.
     * It then tells the loading view that all pages are loaded.
     */
    public final void finishIfNoMore() {
        if (hasNextPage()) {
            return;
        }

        if (firstLoadedPage == 0) {
            mLoadingSate = 3;
        } else {
            mLoadingSate = 0;
        }

        mLoadingViewManager.onAllPageLoaded();
    }

    /**
     * True only in states 0 or 2 with earlier pages still left; loadPreviousPage uses it as its
     * gate.
     */
    public boolean canLoadMore() {
        if (mLoadingSate == 0 || mLoadingSate == 2) {
            return hasLoadedPages();
        }
        return false;
    }

    /**
     * The message is sent synchronously, the counters change later on the UI thread, and mCallback
     * runs on the calling thread, so the callback may see counters from before this result.
     * isPrevious is true when handleLoadSuccess added content or got an empty final page, and
     * false on failure or rejection.
     */
    public final void dispatchResponse(IResponse response, final boolean isPrevious, int page, int childrenSize) {
        HashMap<String, Object> eventDataMap = new HashMap<>();
        eventDataMap.put("index", page);
        eventDataMap.put("response", response);
        eventDataMap.put("childrenSize", childrenSize);
        eventDataMap.put("realFirst", Boolean.FALSE);
        // A page equal to firstLoadedPage comes from a backward load, whose modules were inserted
        // at the top.
        eventDataMap.put("insertTop", page == firstLoadedPage);
        mHost.getPageContext().getEventDispatcher().pageContext.getPageContainer().onMessage("kubus://pgc_one_arch_message_on_load_data_success", eventDataMap);
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isPrevious) {
                    // Backward result: firstLoadedPage steps down, for example from 3 to 2. Once
                    // it is 0 nothing earlier remains, and finishIfNoMore decides the end state.
                    if (mLoadingPage == firstLoadedPage) {
                        if (firstLoadedPage >= 1) {
                            --firstLoadedPage;
                            mLoadingSate = 0;
                            if (hasNextPage()) {
                                mLoadingViewManager.onLoadNextSuccess();
                            } else {
                                mLoadingViewManager.onAllPageLoaded();
                            }

                        } else {
                            finishIfNoMore();
                        }
                    } else {
                        if (hasNextPage()) {

                            mLoadingViewManager.onLoadNextSuccess();

                            // Forward result: maxRequestedPage only advances when it was the page
                            // just loaded. For example, both at 2 become 3, and
                            // FeedLoadHelper.triggerLoad is then handed the container.
                            if (maxRequestedPage == mLoadingPage) {
                                ++maxRequestedPage;
                            }
                            ++mLoadingPage;
                            mLoadingSate = 0;
                            FeedLoadHelper.triggerLoad(mHost.getContainer());
                        } else {
                            finishIfNoMore();
                        }
                    }
                } else if (hasNextPage() || hasLoadedPages()) {
                    mLoadingSate = 0;
                    mLoadingViewManager.onLoadNextFailure(null);
                } else {
                    finishIfNoMore();
                }
            }
        });

        // Callback exceptions are printed and swallowed so they do not escape into the DOM-thread
        // task that called dispatchResponse.
        try {
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasLoadedPages() {
        return firstLoadedPage > 0;
    }

    @Override
    public boolean hasNextPage() {
        return mHost.hasNext();
    }

    @Override
    public void load(Map<String, Object> params) {
        super.load(params);
        // Stored after the base load so that failure reporting can rebuild the request from these
        // params.
        this.loadParams = params;
    }

    @Override
    public void loadNextPage() {
        // Resumes from maxRequestedPage once it passes 1 and never requests below page 2. For
        // example, with both at 0 the request is page 2, and with maxRequestedPage 5 it is page 5.
        if (maxRequestedPage > 1) {
            mLoadingPage = maxRequestedPage;
        }
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
        }
        super.loadNextPage();
    }

    /**
     * Reuses the base next-page path, but sets mLoadingPage to firstLoadedPage first; that
     * equality is how assignHasNext, assignSession, assignModules and dispatchResponse recognise a
     * backward load.
     */
    public void loadPreviousPage() {
        if (canLoadMore()) {
            mLoadingPage = firstLoadedPage;
            super.loadNextPage();
        }
    }

    /**
     * Returns true for any layout other than "shuanglie" when pageConfig is set. Otherwise it
     * returns true only when the host has no components, or when the first node's type differs
     * from the last component's type. A null node counts as the same type and gives false.
     */
    public final boolean isNewGroup(Node firstNode) {
        if (pageConfig != null && !"shuanglie".equals(pageConfig.layoutType)) {
            return true;
        }

        return !(mHost.getComponents() != null && mHost.getComponents().size() != 0 && (firstNode == null || firstNode.getType() == ((ModuleComponent) mHost.getComponents().get(mHost.getComponents().size() - 1)).getType()));
    }

    @Override
    public void handleLoadFailure(IResponse response) {
        // A failure passes isPrevious false with no children, so dispatchResponse takes its
        // failure branch.
        dispatchResponse(response, false, mLoadingPage, 0);
    }

    @Override
    public void handleLoadSuccess(final IResponse loadedResponse, final int page) {
        // A response is rejected while the page container's loader is still loading or while the
        // fragment argument is_abandon_load_more is "1".
        GenericFragment fragment = mHost.getPageContext().getFragment();
        boolean abandonLoadMore = false;
        if (fragment != null) {
            abandonLoadMore = "1".equals(ConfigReader.readArgument(fragment, "is_abandon_load_more"));
        }
        if (mHost.getPageContext().getPageContainer().getPageLoader().isLoading() || abandonLoadMore) {
            dispatchResponse(loadedResponse, false, mLoadingPage, 0);
        } else {
            // Set before the DOM task so the helpers below compare this page with firstLoadedPage.
            mLoadingPage = page;
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    // The argument is read again because it may change before this task runs on
                    // the DOM thread.
                    boolean abandonLoadMore = false;
                    GenericFragment fragment = mHost.getPageContext().getFragment();
                    if (fragment != null) {
                        abandonLoadMore = "1".equals(ConfigReader.readArgument(fragment, "is_abandon_load_more"));
                    }
                    if (abandonLoadMore) {
                        handleLoadFailure(loadedResponse);
                        return;
                    }
                    JSONObject rawJo = loadedResponse.getJsonObject();
                    // The node is looked up with the bundle's msCode at level 1. A node without a
                    // type (-1) takes the host's type, and a node of any other type is dispatched
                    // as a failure.
                    JSONObject nodeJo = AppUtils2.findLevelNode(mHost.getPageContext().getBundle().getString("msCode"), rawJo, 1);
                    if (nodeJo != null && (AppUtils2.getNodeType(nodeJo) == -1)) {
                        nodeJo.put("type", mHost.getType());
                    }
                    if (nodeJo == null || AppUtils2.getNodeType(nodeJo) != mHost.getType()) {
                        dispatchResponse(loadedResponse, false, page, 0);
                        return;
                    }
                    if (AppUtils2.getNodeType(nodeJo) == 11003) {
                        AppUtils2.restructureFeedNodes(nodeJo, loadedResponse);
                    }
                    // Replacing "data" with the chosen node makes buildNode below parse only this
                    // module's subtree.
                    rawJo.put("data", nodeJo);

                    JSONObject responseJo = loadedResponse.getJsonObject();
                    Node multiNodes = DebugModule.buildNode(null, responseJo.containsKey("data") ? responseJo.getJSONObject("data") : responseJo);

                    if (multiNodes != null) {

                        // Video info for the built nodes is gathered on a CPU task, whether or not
                        // they are later added.
                        TaskScheduler.submit("FeedTaskGroup", "collectionOneFeedNOUpsVideoInfo", TaskType.CPU, Priority.NORMAL, new VideoInfoTask(multiNodes));
                    }

                    assignHasNext(multiNodes);
                    if (mHost != null) {
                        AppUtils2.postResponsePreprocessEvent(mHost.getPageContext(), page, loadedResponse, multiNodes);
                    }
                    // There are three outcomes. With children, isPrevious is whether modules were
                    // added. With no built node or a "more" flag but no children, the result is
                    // treated as a failure. An empty final page passes true.
                    if (multiNodes != null && multiNodes.getChildren() != null && multiNodes.getChildren().size() > 0) {
                        assignSession(multiNodes);
                        boolean added = assignModules(multiNodes);
                        dispatchResponse(loadedResponse, added, page, multiNodes.getChildren().size());
                    } else if (multiNodes == null || multiNodes.isMore()) {
                        dispatchResponse(loadedResponse, false, page, 0);
                    } else {
                        dispatchResponse(loadedResponse, true, page, 0);
                    }
                }
            });
        }
    }

    /**
     * Only forward loads copy the node's "more" flag onto the host and page container properties;
     * backward loads leave those flags untouched.
     */
    private void assignHasNext(Node multiNodes) {
        if (multiNodes == null || mHost.getPageContext().getPageContainer() == null || null == mHost.getPageContext().getPageContainer().getProperty()) {
            return;
        }
        if (mLoadingPage != firstLoadedPage) {
            mHost.getProperty().setMore(multiNodes.isMore());
            mHost.getPageContext().getPageContainer().getProperty().setMore(multiNodes.isMore());
        }
    }

    /**
     * A backward load copies the current session and bizContext into the new data, and a forward
     * load copies preSession, preBizContext and preMore. Each direction thus keeps the other
     * direction's cursor.
     */
    private void assignSession(Node multiNodes) {
        JSONObject newData = multiNodes.getData();
        JSONObject preData = mHost.getProperty().getData();
        if (preData != null && newData != null) {
            if (mLoadingPage == firstLoadedPage) {
                String preSession = preData.getString("session");
                if (!TextUtils.isEmpty(preSession)) {
                    newData.put("session", preSession);
                }
                preSession = preData.getString("bizContext");
                if (!TextUtils.isEmpty(preSession)) {
                    newData.put("bizContext", preSession);
                }
            } else {
                String preFeedSession = preData.getString("preSession");
                if (!TextUtils.isEmpty(preFeedSession)) {
                    newData.put("preSession", preFeedSession);
                }
                String preBizContext = preData.getString("preBizContext");
                if (!TextUtils.isEmpty(preBizContext)) {
                    newData.put("preBizContext", preBizContext);
                }
                Boolean preMore = preData.getBoolean("preMore");
                if (null != preMore) {
                    newData.put("preMore", preMore);
                }
            }
        }
        // Runs even when newData is null, which clears the host property data.
        mHost.getProperty().setData(newData);
        if (pageConfig != null && newData != null) {
            String session = newData.getString("session");
            if (!TextUtils.isEmpty(session)) {
                pageConfig.session = session;
            }
        }
    }

    // Returns false only when there are no child nodes to add.
    private boolean assignModules(Node nodes) {
        final List<Node> children = nodes.getChildren();
        if (ListUtils.isEmpty(children)) {
            return false;
        }
        if (mLoadingPage == firstLoadedPage) {
            Node first = children.get(0);
            if (isNewGroup(first)) {
                // Inserting at index 0 from the last child backwards keeps the order at the top.
                // For children A, B, C: C goes in first, then B before it, then A, giving A, B, C.
                for (int i = children.size() - 1; i >= 0; --i) {
                    Node node = children.get(i);
                    if (node != null) {
                        ModuleCreateInfo createInfo = new ModuleCreateInfo<Node>(mHost.getPageContext());
                        createInfo.node = node;
                        createInfo.type = node.getType();
                        try {
                            ModuleComponent module = mHost.createComponent(createInfo);
                            mHost.addComponent(0, module, true);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } else if (isNewGroup(children.get(0))) {
            // Forward load starting a new group: components are appended in order after the
            // existing ones.
            for (int i = 0; i < children.size(); ++i) {
                Node node = children.get(i);
                if (node != null) {
                    ModuleCreateInfo createInfo = new ModuleCreateInfo<Node>(mHost.getPageContext());
                    createInfo.node = node;
                    createInfo.type = node.getType();
                    try {
                        ModuleComponent module = mHost.createComponent(createInfo);
                        mHost.addComponent(mHost.getChildCount(), module, true);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            // Each node's children are prepended into the next node, so the last node ends up with
            // every child in order. For example, [a], [b], [c] become [a,b] in the second node and
            // [a,b,c] in the third. Every node must have a non-null child list.
            int toIndex = 1;
            int fromIndex = 0;
            while (fromIndex < children.size() && toIndex < children.size()) {
                Node fromNode = children.get(fromIndex);
                Node toNode = children.get(toIndex);
                toNode.getChildren().addAll(0, fromNode.getChildren());
                ++fromIndex;
                ++toIndex;
            }

            // The merged items go into the host's last component as items, with no per-item
            // notify.
            ModuleComponent module = (ModuleComponent) mHost.getComponents().get(mHost.getComponents().size() - 1);
            Node tmpNode = children.get(children.size() - 1);
            List<Node> validNodes = tmpNode.getChildren();
            if (module == null || module.getItems() == null || validNodes == null) {
                // Returns true even though nothing is added here.
                return true;
            }

            int itemCount = module.getChildCount();
            int insertCount = validNodes.size();

            for (int i = 0; i < validNodes.size(); ++i) {
                Node node = validNodes.get(i);
                ModuleCreateInfo createInfo = new ModuleCreateInfo<Node>(module.getPageContext());
                createInfo.node = node;
                createInfo.type = node.getType();

                try {
                    ComponentItem item = module.createItem(createInfo);
                    module.addItem(module.getChildCount(), item, false);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            // Recounted from the real growth because items that fail to build are skipped. For
            // example, 5 nodes with 1 failure give 4.
            insertCount = module.getChildCount() - itemCount;
            // The adapter is notified on the UI thread, with the old item count as the start
            // position.
            mHost.getPageContext().runOnUIThreadLocked(new ItemInsertTask(this, module, itemCount, insertCount));
        }
        return true;
    }

    @Override
    public void setCallBack(ResponseListener externalCallback) {
        // Only the external slot is replaced, so the wrapping mCallback keeps calling both
        // listeners.
        this.externalCallback = externalCallback;
    }
}
