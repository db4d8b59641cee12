/*
 * Runs a feed section with several tabs. It builds the tab list from the page data and keeps one
 * module per tab position in tabModules. When asked, it swaps a tab's module into the page
 * container and pages feed data through a PageLoader. Tab building, per-tab FeedModule creation
 * and scrolling are posted to the page's DOM thread, while bundle writes and loading-state changes
 * go to the UI thread. Raw two-column feed JSON is reshaped into one type-12999 container of
 * level-3 slot nodes, which FeedAdapterFactory maps to adapter types 12998, 12997 or 12996.
 * initProperties must run before the paging and retry methods, since it creates requestBuilder and
 * pageLoader.
 */
package app.page.loader;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.paging.PageCursor;
import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;
import app.home.arch.request.ResponseCallback;
import app.log3.Logger2;
import app.media.arch.core.BaseAdapterFactory;
import app.feed.multitab2.FeedRequestBuilder;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.module.title.TitleModule;
import app.page.util.TrackInfo;
import c.q0.g4.util.UtParamBuilder;
import app.layer.adapter.ScrollHelper;
import app.stats.StatsReporter;
import app.config.SwitchUtil;

/**
 * feed的多tab 顶层 Module
 */
public class MultiFeedModule extends TitleModule implements MultiFeedHost {
    /**
     * Log tag passed to every TLog and Logger2 call in this class and to MiscUtils.logStep.
     */
    public static final String TAG = "e";
    /**
     * Position of the tab now shown; switchTab writes it. It is volatile so request callbacks and
     * posted tasks that read it, possibly on another thread, see the latest write.
     */
    public volatile int currentIndex = 0;
    /**
     * Tab modules keyed by tab position. isTabValid and the ON_UN_STICKY loop compare positions
     * against size(), so they only work when the keys run 0..size-1 with no gaps.
     */
    public HashMap<Integer, IModule> tabModules = new HashMap<>();
    /**
     * Optional URI string per tab; switchTab copies its feed_type, context and biz_context query
     * parameters into the page bundle.
     */
    public HashMap<Integer, String> tabUris = new HashMap<>();
    /**
     * Reload flag per tab, written when switchTab leaves a tab: a placeholder or missing tab gets
     * FALSE, and any other tab goes through MiscUtils.saveReloadState.
     */
    public HashMap<Integer, Boolean> tabNeedsReload = new HashMap<>();
    /**
     * True until the first createComponents pass through the slot branch, which uses it so the
     * short-first-page top-up runs once.
     */
    public boolean firstPage = true;
    /**
     * Read once when the class is initialized, defaulting to true when LoginHelper has no value.
     */
    public static final boolean anchorPosEnabled = LoginHelper.getBoolean("double_feed_anch_pos", true);
    public FeedRequestBuilder requestBuilder;
    public PageLoader pageLoader;
    /**
     * Position, in the fragment's ScrollHelper adapter list, of the first adapter this module
     * returns; set in getAdapters and 0 until a match is found.
     */
    public int anchorIndex = 0;
    /**
     * mProperty as captured right after super.initProperties. createComponents gives it the same
     * rebuilt children as getProperty(), and retryLoadTab merges the tab's data into it before
     * building a request.
     */
    public BasicModuleValue originalProperty;
    /**
     * Adapter that pairs with anchorIndex in the ROCKET_ANCHOR_MUILT_FEED event.
     */
    public VBaseAdapter anchorAdapter;
    /**
     * 标记feed多tab是否已经请求
     */
    public boolean hasRequestedTabs = false;
    public JSONArray cachedNodes;

    /**
     * The superclass constructor has already set mAdapterFactory, so wrapping it here means each
     * adapter request first passes through FeedAdapterFactory's type remapping and then reaches
     * the previous factory.
     */
    public MultiFeedModule(IContext pageContext, Node data) {
        super(pageContext, data);
        mAdapterFactory = new FeedAdapterFactory(mAdapterFactory);
    }

    /**
     * Order matters: super.initProperties fills mProperty, which is captured as originalProperty
     * before the request builder and page loader are created.
     */
    @Override
    public void initProperties(Node data) {
        super.initProperties(data);
        originalProperty = mProperty;
        requestBuilder = new FeedRequestBuilder(getPageContext());
        setRequestBuilder(requestBuilder);
        pageLoader = new PageLoader(this);
        PageHost pageData = getContainer();
        // The loader listener is only set when the fragment is a MultiFeedFragment; requestPage
        // reads loader.listener, so it needs this assignment to have happened.
        if (null != pageData && pageData.getPageContext() != null) {
            GenericFragment genericFragment = pageData.getPageContext().getFragment();
            if (genericFragment instanceof MultiFeedFragment)
                pageLoader.listener = (MultiFeedFragment) genericFragment;
        }
        // The bundle writes are deferred to the UI thread. The runnable reads originalProperty
        // when it runs, not when it is posted, and skips the writes if there is no extra extend
        // map.
        getContainer().getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (originalProperty != null && originalProperty.getExtraExtend() != null) {
                    // 初始化feed透传参数
                    Bundle extras = getContainer().getPageContext().getBundle();
                    extras.putString("feed_type", (String) originalProperty.getExtraExtend().get("feedType"));
                    extras.putString("context", (String) originalProperty.getExtraExtend().get("context"));
                    extras.putString("biz_context", (String) originalProperty.getExtraExtend().get("biz_context"));
                }
            }
        });

        // Only the first call sets the flag and logs that the tab request is about to start; any
        // later call just logs a repeat.
        if (!hasRequestedTabs) {
            TLog.logi(TAG, "准备请求feed多tab");
            hasRequestedTabs = true;
        } else {
            TLog.logi(TAG, "重复发起feed多tab请求 return");
        }
    }

    /**
     * Starts loading page pageIndex and returns whether a load began. It returns false if a load
     * is already running or pageIndex is below 1.
     */
    public boolean requestPage(int pageIndex, JSONObject eventParam, String source) {
        PageLoader loader = this.pageLoader;
        boolean started = false;
        // A fresh PageCursor replaces any previous one. Both position and total start at the
        // requested page, and the loading state is reset to 0.
        if (!loader.isLoading() && pageIndex >= 1) {
            loader.mLoadingSate = 0;
            loader.mLoadingPage = pageIndex;
            loader.pagingState = new PageCursor();
            loader.pagingState.position = loader.mLoadingPage;
            loader.pagingState.total = loader.mLoadingPage;
            // With content IDs already present, the cursor is marked hasMore, its position is set
            // one below the requested page, and the last ID is sent as nextStart. For example,
            // page 3 with IDs [a, b, c] gives position 2 and nextStart c.
            if (loader.listener.getContentIds() != null && loader.listener.getContentIds().size() != 0) {
                loader.pagingState.items = loader.listener.getContentIds();
                PageCursor cursor = loader.pagingState;
                cursor.hasMore = true;
                cursor.position = loader.mLoadingPage - 1;
                eventParam.put("nextStart", loader.listener.getContentIds().get(loader.listener.getContentIds().size() - 1));
            }
            loader.updateSession(eventParam);
            loader.startLoad(loader.mLoadingPage, false, source);
            started = true;
        }
        return started;
    }

    /**
     * Returns true when a next page is started. Otherwise it returns whether a load is already
     * running, so callers can treat an in-flight load as handled.
     */
    @Override
    public boolean loadMore() {
        if (hasNext() && pageLoader.canLoadNextPage()) {
            pageLoader.loadNextPage();
            return true;
        }
        return pageLoader.isLoading();
    }

    /**
     * Loads an earlier page only if the cursor has more and its position is above 1. It returns
     * true even when a load is already running and nothing new starts.
     */
    public boolean loadPrevious() {
        PageLoader loader = this.pageLoader;
        PageCursor cursor = loader.pagingState;
        // The guard means a cursor at position 4 restarts loading at page 4, with the cursor's
        // saved params, if any, pushed into the session first.
        if (cursor != null && cursor.hasMore && cursor.position > 1) {
            if (!loader.isLoading()) {
                PageCursor currentCursor = loader.pagingState;
                if (currentCursor != null) {
                    loader.mLoadingPage = currentCursor.position;
                    if (loader.pagingState.params != null) {
                        loader.updateSession(loader.pagingState.params);
                    }
                }
                // Keeps the reload page at 2 or higher. The call passes true as the second
                // argument, where requestPage passes false.
                if (loader.mLoadingPage <= 1) {
                    loader.mLoadingPage = 2;
                }
                loader.startLoad(loader.mLoadingPage, true, null);
            }
            return true;
        }
        return false;
    }

    public int getPageSize() {
        return pageLoader.pageSize;
    }

    /**
     * The inherited title is built only after the first module in the container has a component
     * with at least one item. An empty container or an empty first module shows no title yet.
     */
    @Override
    public void handleTitleComponent() {
        //双列瀑布流获取第一个组件的组件values
        //也就是容器里面的所有模块数据是否就位了，如果就位了，就自己生成标题
        if (getPageContext().getPageContainer() == null) {
            return;
        }

        if (getPageContext().getPageContainer().getModules() == null) {
            return;
        }

        List<IModule> modules = getPageContext().getPageContainer().getModules();
        if (null != modules && modules.size() > 0) {
            boolean shouldShowTitle = false;
            IModule firstModule = modules.get(0);
            try {
                if (null != firstModule) {
                    List firstModuleChildren = firstModule.getComponents();
                    if (null != firstModuleChildren && firstModuleChildren.size() != 0) {
                        for (Object child : firstModuleChildren) {
                            ModuleComponent component = (ModuleComponent) child;
                            if (null == component) continue;
                            List items = component.getItems();
                            if (null != items && items.size() > 0) {
                                shouldShowTitle = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // If any step throws, for example a child that is not a ModuleComponent failing
                // the cast, the title is shown anyway.
                shouldShowTitle = true;
                e.printStackTrace();
            }
            if (shouldShowTitle) {
                super.handleTitleComponent();
            }
        }
    }

    /**
     * If the superclass throws while building adapters, the previously held unmodifiable list is
     * returned and no anchor lookup is posted.
     */
    @Override
    public List<VBaseAdapter> getAdapters() {
        //双列的后续操作
        List<VBaseAdapter> adapters;
        try {
            adapters = super.getAdapters();
        } catch (Throwable t) {
            return mUnmodifiableAdapters;
        }
        final List<VBaseAdapter> finalAdapters = adapters;
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                //双列
                try {
                    // Only type-15009 modules look for their anchor. The lookup runs later on the
                    // UI thread, because it reads the fragment's RecyclerView settings.
                    if (null != finalAdapters && finalAdapters.size() > 0 && getType() == 15009) {
                        ScrollHelper viewTypes = getPageContext().getFragment().getRecycleViewSettings().adapter;
                        for (int i = 0; i < viewTypes.getAdaptersCount(); i++) {
                            Pair pair = viewTypes.findAdapterByIndex(i);
                            // The anchor is the first position whose adapter is the same instance
                            // as this module's first adapter. Only the first match is posted, then
                            // the loop stops.
                            if (null != pair && null != finalAdapters && finalAdapters.size() > 0 && pair.second == finalAdapters.get(0)) {
                                anchorIndex = i;
                                anchorAdapter = finalAdapters.get(0);
                                Event xx = new Event("ROCKET_ANCHOR_MUILT_FEED");
                                xx.data = new Pair(anchorAdapter, anchorIndex);
                                getPageContext().getEventBus().post(xx);
                                break;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // In debug builds the error is printed and rethrown; otherwise it is
                    // swallowed.
                    if (Logger2.debugEnabled) {
                        t.printStackTrace();
                        throw t;
                    }
                }
            }
        });
        return adapters;
    }

    /**
     * Picks one of two paths from the first child node. Level 1 with type 15009 builds the tab
     * set; the other path builds the slot layout. Any other shape falls through to the plain
     * superclass build at the end.
     */
    @Override
    public void createComponents(final List<Node> nodes) {
        if (getProperty() != null && getProperty().getChildren() != null && getProperty().getChildren().size() > 0 && getProperty().getChildren().get(0).getParent() != null) {
            // Reads getParent() of the first child; the outer check has already made sure that
            // parent exists.
            if (getProperty().getChildren().get(0).getLevel() == 1 && getProperty().getType() == 15009) { //初始化双列瀑布流的第一步，初始化多列
                Node moduleNode = getProperty().getChildren().get(0).getParent();
                TLog.logi(TAG, "initTab");
                final JSONObject rawJson = moduleNode.getRawJson();
                try {
                    // The parent's raw JSON is handed to FeedTabBuildTask on the DOM thread. Only
                    // an exception thrown while posting is caught here; it logs and posts
                    // STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED.
                    getPageContext().runOnDomThread(new FeedTabBuildTask(this, rawJson));
                } catch (Exception e) {
                    TLog.loge(TAG, MiscUtils.buildExceptionLog("feed多tab请求成功,但架构层出现异常：", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                    // After this branch the method still reaches super.createComponents(nodes)
                    // below.
                    MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", getPageContext().getEventBus());
                }
            } else if (getProperty().getChildren().get(0).getLevel() == 2 && getProperty().getType() == 15012 || getProperty().getType() == 11003) { //初始化双列瀑布流的第二步初始化多槽位
                // This path runs when the type is 11003, or when the first child is level 2 and
                // the type is 15012, because && binds tighter than ||.
                getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiFeedModule module = MultiFeedModule.this;
                        // childNodes keeps the method's node list, because a JSONArray named nodes
                        // is declared inside this run method and shadows it there.
                        List<Node> childNodes = nodes;
                        JSONObject tabjson = getProperty().getChildren().get(0).getParent().getRawJson();
                        UtParamBuilder.record(tabjson);
                        boolean ddInfo = false;
                        if (tabjson != null) {
                            JSONArray nodes = tabjson.getJSONArray("nodes");
                            // Reshaping applies only when the tab JSON holds exactly one node and
                            // that node's type is 12999.
                            if (nodes != null && nodes.size() == 1 && 12999 == nodes.getJSONObject(0).getInteger("type").intValue()) {
                                ddInfo = true;
                            }
                        }
                        if (ddInfo && null != childNodes) {
                            JSONObject component = tabjson.getJSONArray("nodes").getJSONObject(0);
                            Node tabCompoentNode = new Node();
                            tabCompoentNode.setType(12999);
                            tabCompoentNode.setLevel(2);
                            tabCompoentNode.setData(component);
                            List<Node> children = new ArrayList<>();
                            for (Node node : childNodes) {
                                Node child = null;
                                // An input node with no children produces no slot, so the slot
                                // list can be shorter than the input.
                                if (node.getChildren() != null && node.getChildren().size() > 0) {
                                    child = node.getChildren().get(0);
                                }
                                if (null == child) {
                                    continue;
                                }
                                Node slotNode = MiscUtils.createNode(3);
                                slotNode.setType(child.getType());
                                slotNode.setData(child.getData());
                                // Each slot takes its type and data from the node's first child.
                                // Its config merges the node's config with the child's, and the
                                // child's keys win.
                                slotNode.setConfig(module.mergeNodeConfig(node, child));
                                slotNode.setParent(tabCompoentNode);
                                children.add(slotNode);
                            }
                            tabCompoentNode.setChildren(children);
                            tabCompoentNode.setParent(getProperty());
                            List<Node> tabChildren = new ArrayList<>();
                            tabChildren.add(tabCompoentNode);
                            // The single rebuilt 12999 node replaces all children on both the live
                            // property and originalProperty, so they stay in step.
                            getProperty().setChildren(tabChildren);
                            if (module.originalProperty != null)
                                module.originalProperty.setChildren(tabChildren);
                        }
                    }
                });
                // Components are built from the property's current children, not from the nodes
                // argument.
                super.createComponents(getProperty().getChildren());
                if (firstPage) {
                    firstPage = false;
                    // On the first page, a result with fewer than 20 nodes (or none) while more
                    // pages exist asks for the next page at once. For example, 12 nodes triggers
                    // the top-up.
                    if (hasNext() && (null == nodes || nodes.size() < 20)) {
                        // pendingPreLoad is only set when retries are allowed; loadNextTabPage
                        // needs it to issue requests.
                        if (pageLoader.maxRetryCount > 0)
                            pageLoader.pendingPreLoad = true;
                        loadNextTabPage();
                        if (DebugConfig.isDebug()) {
                            String message = this + "，handleLoadSuccess: index = " + 0 + "第一页数据不够，开始请求下一页:";
                        }
                    }
                }
                return;
            }
        }
        // Used when the property has no children or the first child has no parent, and after the
        // tab-building branch.
        super.createComponents(nodes);
    }

    /**
     * 主要用于无网空图点击重新加载
     *
     * @param position 当前tab
     */
    public final void retryLoadTab(final int position) {
        // Reloads one tab, used when the empty no-network view is tapped. When the tab exists, its
        // module data is merged into originalProperty first, so the request is built from that
        // tab's data.
        if (isTabValid(position)) {
            IModule module = tabModules.get(position);
            if (null != module && module.getProperty() != null && module.getProperty().getData() != null)
                requestBuilder.applyModuleData(originalProperty, module.getProperty().getData());
        }
        // The tab shows LOADING before the request goes out, and FAIL on any failure path below.
        getPageContext().runOnUIThread(new SetLoadingStateTask(this, position, "LOADING"));
        HashMap<String, Object> params = new HashMap<String, Object>();
        MiscUtils.putCommonParams(params, "cache", Boolean.FALSE, 1, "index");
        // The request is built from requestBuilder with these common params. Only onResponse acts
        // on the reply; onFilter is left empty.
        request(requestBuilder.build(params), new ResponseCallback() {
            @Override
            public void onResponse(IResponse response) {
                if (response.isSuccess()) {
                    TLog.logi(TAG, MiscUtils.newLogBuilder("feed多tab第").append(position).append("个tab请求返回：").append(response.getRawData()).toString());
                    Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), requestBuilder.getMsCode());
                    JSONObject parsedData = null;
                    // Only a level-1 node is used. Its JSON is reshaped by wrapZalmeRexNodes and
                    // dropped if the reshaped data has no feed components under a 12999 node.
                    if (node != null && node.getLevel() == 1) {
                        parsedData = node.getRawJson();
                        wrapZalmeRexNodes(parsedData);
                        if (!hasFeedComponents(parsedData)) {
                            parsedData = null;
                        }
                    }
                    // Data that failed any of the checks above ends in a FAIL state, not an empty
                    // render.
                    if (hasNodes(parsedData)) {
                        MiscUtils.logStep("feed多tab第", position, "个tab开始渲染", TAG);
                        if (null == parsedData) return;
                        try {
                            // FeedModule receives the parsed data and tab position on the DOM
                            // thread. An exception while posting marks the tab FAIL.
                            getPageContext().runOnDomThread(new FeedModule(MultiFeedModule.this, parsedData, position));
                        } catch (Exception e) {
                            TLog.loge(TAG, MiscUtils.buildTabErrorLog("feed第", position, "个tab请求成功,但架构层出现异常:", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                            getPageContext().runOnUIThread(new SetLoadingStateTask(MultiFeedModule.this, position, "FAIL"));
                        }
                    } else {
                        TLog.loge(TAG, MiscUtils.newLogBuilder("feed多tab请求返回数据解析异常:").append(response.getRawData()).toString());
                        getPageContext().runOnUIThread(new SetLoadingStateTask(MultiFeedModule.this, position, "FAIL"));
                    }
                } else {
                    TLog.loge(TAG, "feed多tab请求失败");
                    // A failed response takes the same UI-thread path to FAIL through
                    // postLoadState.
                    postLoadState(MultiFeedModule.this, "FAIL", position);
                }
            }

            @Override
            public void onFilter(IResponse response) {

            }
        });
    }

    /**
     * tab数据是否有效
     *
     * @return true表示有效，false表示无效
     */
    public final boolean isTabValid(int position) {
        // Validity needs a non-null module and a position inside 0..size-1. With tabs 0, 1 and 2,
        // position 3 is invalid even if the map held a key 3.
        return tabModules != null && tabModules.size() > 0 && position >= 0 && position < tabModules.size() && tabModules.get(position) != null;
    }

    /**
     * Returns the tab module's property only if it is a BasicModuleValue; otherwise, or for an
     * invalid tab, it returns null.
     */
    public final BasicModuleValue getTabValue(int position) {
        if (isTabValid(position)) {
            IModule module = tabModules.get(position);
            if (null != module && module.getProperty() != null && module.getProperty() instanceof BasicModuleValue) {
                return (BasicModuleValue) module.getProperty();
            }
        }
        return null;
    }

    /**
     * Asks the container to preload the current modules asynchronously, only when SwitchUtil's
     * switch is on.
     */
    public final void preloadModules() {
        if (SwitchUtil.isEnabled()) {
            getPageContext().getPageContainer().preAsyncLoadMVP(getPageContext().getPageContainer().getCurrentModules());
        }
    }

    /**
     * 判断双feed数据是否符合要求
     */
    public final boolean hasFeedComponents(JSONObject rawData) {
        // Counts the child nodes of the first node when that node is of type 12999 and has a
        // non-empty nodes array; otherwise the count stays -1. Null data or missing arrays throw
        // inside the try and also leave -1.
        int feedComCount = -1;
        try {
            if (rawData.getJSONArray("nodes").getJSONObject(0).getIntValue("type") == 12999 &&
                    rawData.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes") != null &&
                    rawData.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").size() > 0) {
                feedComCount = rawData.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").size();
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
        // The count is logged at error level through both loggers even when it is valid. The
        // method returns true only for a count of at least 1.
        TLog.loge(TAG, "双列瀑布流 feed组件数量: " + feedComCount);
        Logger2.logErrorWithTag(TAG, MiscUtils.formatMessage("双列瀑布流 feed组件数量: ", feedComCount));
        return feedComCount > 0;
    }

    /**
     * True when the module has a fragment whose RecyclerView settings and their layout manager are
     * both present.
     */
    public static boolean hasRecycleViewSettings(MultiFeedModule module) {
        return module.hasPageContext() && null != module.getPageContext().getFragment().getRecycleViewSettings()
                && null != module.getPageContext().getFragment().getRecycleViewSettings().layoutManager;
    }

    /**
     * A tab module of type 14912 counts as a placeholder. switchTab does not save reload state for
     * it, and setLoadingMode only marks placeholders.
     */
    public final boolean isTabPlaceholder(IModule module) {
        return module != null && module.getType() == 14912;
    }

    public final boolean hasPageContext() {
        return getPageContext() != null && getPageContext().getFragment() != null;
    }

    public final boolean hasRecyclerView() {
        return hasPageContext() && getPageContext().getFragment().getRecyclerView() != null;
    }


    /**
     * True only when the RecyclerView's layout manager has at least one child attached. switchTab
     * needs that child to read the scroll position.
     */
    public final boolean hasLayoutChild() {
        return hasRecyclerView() && null != getPageContext().getFragment().getRecyclerView().getLayoutManager()
                && null != getPageContext().getFragment().getRecyclerView().getLayoutManager().getChildAt(0);
    }

    /**
     * Reshapes tab JSON in place and returns the same object. Null input is returned unchanged.
     */
    public final JSONObject wrapZalmeRexNodes(JSONObject data) {
        if (data == null) {
            return data;
        }
        // The type comes from the data's own "type" key, or else from the current tab's extra
        // extend map. If that value cannot be cast to int, the exception is swallowed and the type
        // stays 0, so no reshaping happens.
        int type = 0;
        if (data.containsKey("type")) {
            type = data.getIntValue("type");
        } else try {
            BasicModuleValue moduleValue = getTabValue(currentIndex);
            if (null != moduleValue && null != moduleValue.getExtraExtend() && null != moduleValue.getExtraExtend().get("type")) {
                type = (int) moduleValue.getExtraExtend().get("type");
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
        // Only types 15009 and 15010 with a non-empty nodes array are reshaped.
        if ((type == 15009 || type == 15010) && data.getJSONArray("nodes") != null && data.getJSONArray("nodes").size() > 0) {
            // Data already in the target shape, a single 12999 node, is returned untouched, so
            // calling this twice is harmless.
            if (data.getJSONArray("nodes").size() == 1 && data.getJSONArray("nodes").get(0) instanceof JSONObject && data.getJSONArray("nodes").getJSONObject(0).getIntValue("type") == 12999) {
                return data;
            }
            // Builds one level-2 type-12999 container with one level-3 entry per original node.
            // Each original node must have its own nested nodes array whose first entry carries
            // the data.
            JSONArray nodes = new JSONArray();
            JSONObject container = new JSONObject();
            MiscUtils.putFields(2, container, "level", 12999, "type");
            for (int i = 0; i < data.getJSONArray("nodes").size(); i++) {
                JSONObject firstModule = new JSONObject();
                firstModule.put("level", 3);
                MiscUtils.copyField(data.getJSONArray("nodes").getJSONObject(i), "type", firstModule, "type");
                // For example, nodes [{type:x, nodes:[{data:d1}]}, {type:y, nodes:[{data:d2}]}]
                // becomes one container holding {level:3, type:x, data:d1} and {level:3, type:y,
                // data:d2}.
                firstModule.put("data", data.getJSONArray("nodes").getJSONObject(i).getJSONArray("nodes").getJSONObject(0).getJSONObject("data"));
                nodes.add(firstModule);
            }
            if (Logger2.debugEnabled)
                ToastUtil.showToast(getPageContext().getActivity(), MiscUtils.newLogBuilder("双feed数据:").append(nodes.size()).toString());
            container.put("nodes", nodes);
            // The original nodes array object is cleared and reused to hold only the container.
            data.getJSONArray("nodes").clear();
            data.getJSONArray("nodes").add(container);
            // The old "data" object is kept before being replaced by the current tab's property
            // data. Its keys are then copied onto the top level, after "type" is written.
            JSONObject data1 = data.getJSONObject("data");
            if (isTabValid(currentIndex) && tabModules.get(currentIndex).getProperty() != null) {
                data.put("data", tabModules.get(currentIndex).getProperty().getData());
            }
            data.put("type", type);
            data.putAll(data1);
        }
        return data;
    }

    /**
     * For type-15009 modules, the new index is also stored in the page bundle under
     * multiFeedModulePos, on the UI thread.
     */
    @Override
    public void setIndex(final int index) {
        super.setIndex(index);
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (getType() == 15009) {
                    getPageContext().getBundle().putInt("multiFeedModulePos", index);
                }
            }
        });
    }

    /**
     * Handles retry taps, tab switches and un-sticking. Every other event goes to the superclass.
     * The "params" value must be an Integer for the first two events.
     */
    @Override
    public boolean onMessage(String event, Map data) {
        switch (event) {
            case "FEED_REFRESH_CLICK":
                TLog.logd(TAG, "点击无网空图触发feed请求重试,位置为：" + (int) data.get("params"));
                retryLoadTab((int) data.get("params"));
                return true;
            case "switchTab":
                int lastIndex = currentIndex;
                int lastPosition;
                int lastOffset;
                // Before leaving the current tab, its first visible adapter position and that
                // child's top offset are saved into the tab's extra extend map. They are saved
                // only while the page bundle says isSticky; otherwise the saved values are
                // cleared.
                if (isTabValid(lastIndex) && hasLayoutChild()) {
                    View firstChild = getPageContext().getFragment().getRecyclerView().getLayoutManager().getChildAt(0);
                    lastPosition = getPageContext().getFragment().getRecyclerView().getLayoutManager().getPosition(firstChild);
                    lastOffset = firstChild.getTop();
                    BasicModuleValue lastModuleValue = getTabValue(lastIndex);
                    if (lastModuleValue != null) {
                        if (lastModuleValue.getExtraExtend() == null)
                            MiscUtils.initExtraExtend(lastModuleValue);
                        boolean isSticky = getPageContext().getBundle() != null && getPageContext().getBundle().getBoolean("isSticky", false);
                        if (isSticky) {
                            lastModuleValue.getExtraExtend().put("lastPosition", lastPosition);
                            lastModuleValue.getExtraExtend().put("lastOffset", lastOffset);
                        } else {
                            lastModuleValue.getExtraExtend().remove("lastPosition");
                            lastModuleValue.getExtraExtend().remove("lastOffset");
                        }
                    }
                }
                // The destroy event and the scroll-state save above happen even if the target tab
                // turns out to be missing below.
                MiscUtils.postEvent("NOTIFY_FEED_PAGE_DESTROY", getPageContext().getEventBus());
                TLog.logi(TAG, MiscUtils.newLogBuilder("switchTab:").append(data.get("params")).toString());
                int position = (int) data.get("params");
                // A missing target tab stops the switch with false, leaving currentIndex
                // unchanged.
                if (null == tabModules || !tabModules.containsKey(position) || tabModules.get(position) == null) {
                    TLog.loge(TAG, "feed多tab占位抽屉未初始化");
                    return false;
                }
                // Reload state is recorded for the tab being left before currentIndex moves to the
                // new position.
                IModule lastTabModule = tabModules.get(currentIndex);
                if (null != lastTabModule && !isTabPlaceholder(lastTabModule)) {
                    MiscUtils.saveReloadState(lastTabModule, tabNeedsReload, currentIndex);
                } else {
                    tabNeedsReload.put(currentIndex, Boolean.FALSE);
                }
                MiscUtils.postEvent("RESET_LOADMORE_STATE", getPageContext().getEventBus());
                currentIndex = position;
                // Bundle values are overwritten only when the target tab has a URI; otherwise the
                // previous tab's values remain.
                if (tabUris != null && tabUris.get(position) != null) {
                    Uri uri = Uri.parse(tabUris.get(position));
                    Bundle extras = getContainer().getPageContext().getBundle();
                    extras.putString("feed_type", uri.getQueryParameter("feed_type"));
                    extras.putString("context", uri.getQueryParameter("context"));
                    extras.putString("biz_context", uri.getQueryParameter("biz_context"));
                }

                // The module swap and scrolling for the new tab run on the DOM thread through
                // ScrollToIndexTask.
                getPageContext().runOnDomThread(new ScrollToIndexTask(this, position));
                return true;
            case "ON_UN_STICKY":
                // Clears saved scroll positions on every tab, so a later switch does not restore
                // stale offsets once the header is no longer sticky.
                for (int i = 0; i < tabModules.size(); i++) {
                    BasicModuleValue value = getTabValue(i);
                    if (value != null && value.getExtraExtend() != null
                            && value.getExtraExtend().containsKey("lastPosition")
                            && value.getExtraExtend().containsKey("lastOffset")) {
                        value.getExtraExtend().remove("lastPosition");
                        value.getExtraExtend().remove("lastOffset");
                    }
                }
                return true;
            default:
                return super.onMessage(event, data);
        }
    }

    /**
     * After superclass cleanup, the page loader is unregistered from its event bus so it stops
     * receiving events once the module is gone.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        if (pageLoader != null && pageLoader.getEventBus() != null)
            pageLoader.getEventBus().unregister(pageLoader);
    }

    /**
     * True only for non-null data with a non-empty "nodes" array.
     */
    public final boolean hasNodes(JSONObject data) {
        return null != data && data.containsKey("nodes") && data.getJSONArray("nodes") != null && !data.getJSONArray("nodes").isEmpty();
    }

    /**
     * Marks the node's style data with noModuleTitle, creating the Style and its data object when
     * missing. Any exception is swallowed and printed only in debug.
     */
    public final void setNoModuleTitle(ModuleCreateInfo<Node> chile) {
        try {
            if (null == chile.node.style) {
                chile.node.style = new Style();
            }
            if (null == chile.node.style.data) {
                chile.node.style.data = new JSONObject();
            }
            chile.node.style.data.put("noModuleTitle", true);
        } catch (Throwable e) {
            if (Logger.DEBUG) e.printStackTrace();
        }
    }

    /**
     * Posts the loading-state change for a tab to the UI thread.
     */
    public static void postLoadState(MultiFeedModule module, String state, int position) {
        final MultiFeedModule finalModule = module;
        module.getPageContext().runOnUIThread(new SetLoadingStateTask(finalModule, position, state));
    }

    /**
     * Swaps the tab's module into the container slot right after this module. First a scroll
     * restorer is posted to the UI thread and a placeholder is marked LOADING. After the swap, a
     * done task is posted, followed by a scroll-restore task delayed 50 ms. Any exception is
     * logged and ends the sequence early.
     */
    public static void replaceModule2(final MultiFeedModule module, final int index) {
        try {
            final int tabIndex = index;
            module.getPageContext().runOnUIThread(new ScrollPositionRestorer(module, true));
            module.setLoadingMode(true, tabIndex);
            TLog.logi(TAG, "开始替换module");
            // The container slot at getIndex() + 1 is reused for every tab, so only one tab module
            // sits in the container at a time.
            module.getContainer().replaceModule(module.getIndex() + 1, module.tabModules.get(tabIndex));
            TLog.logi(TAG, "module替换完成");
            module.getPageContext().runOnUIThread(new ReplaceModuleDoneTask(module));
            if (module.getPageContext().getUIHandler() != null)
                module.getPageContext().getUIHandler().postDelayed(new PostScrollRestoreTask(module), 50);
        } catch (Exception e) {
            TLog.loge(TAG, e + DataUtils.getErrorInfoFromException(e));
        }
    }

    /**
     * Returns true only when it issues a request. That happens when more pages exist, a preload is
     * pending and fewer than maxRetryCount extra requests have been made, with each request
     * raising both the count and the page.
     */
    public boolean loadNextTabPage() {
        if (hasNext()) {
            if (pageLoader.pendingPreLoad && pageLoader.requestCount < pageLoader.maxRetryCount) {
                pageLoader.requestCount = pageLoader.requestCount + 1;
                pageLoader.mLoadingPage++;
                pageLoader.mLoadingSate = 0;
                pageLoader.loadNextPage();
                return true;
            }
            // For example, with maxRetryCount 3 the fourth call after three top-up requests
            // reaches here and reports a stats event with id 19999 instead of loading. Calls after
            // that also report, because the count stays at the limit.
            if (pageLoader.requestCount == pageLoader.maxRetryCount) {
                String spm = "miniapp.homepage.request_three.nodata";
                JSONObject orangeParams = MiscUtils.createJsonObject("pageName", "page_miniapp", "arg1", "request_three.nodata");
                orangeParams.put("spm", spm);
                orangeParams.put("track_info", JSON.toJSONString(TrackInfo.params));
                Map<String, String> mEventArgs = new HashMap<String, String>();
                mEventArgs.put("pageName", orangeParams.getString("pageName"));
                mEventArgs.put("arg1", orangeParams.getString("arg1"));
                mEventArgs.put("spm", orangeParams.getString("spm"));
                mEventArgs.put("scm", orangeParams.getString("scm"));
                mEventArgs.put("track_info", orangeParams.getString("track_info"));
                mEventArgs.put("utparam", orangeParams.getString("utparam"));
                StatsReporter.reportEvent(orangeParams.getString("pageName"), 19999, orangeParams.getString("arg1"), "", "", mEventArgs);
            }

        }
        return false;
    }

    /**
     * Only a placeholder tab that has components is marked: its first component's extend map gets
     * mode LOADING and the tab position as a string.
     */
    public final void setLoadingMode(boolean flag, int tabIndex) {
        if (flag && isTabValid(tabIndex) && isTabPlaceholder(tabModules.get(tabIndex)) && null != tabModules.get(tabIndex) && null != tabModules.get(tabIndex).getComponents()
                && tabModules.get(tabIndex).getComponents().size() > 0) {
            ModuleComponent component = (ModuleComponent) tabModules.get(tabIndex).getComponents().get(0);
            if (null != component && component.getProperty() instanceof BasicComponentValue) {
                Map extend = ((BasicComponentValue) component.getProperty()).getExtend();
                if (extend == null) extend = new HashMap<>(2);
                extend.put("mode", "LOADING");
                extend.put("pos", String.valueOf(tabIndex));
            }
        }
    }

    /**
     * Fills an empty apiName or mscode from requestBuilder and makes sure the extra extend map
     * exists; null input is ignored.
     */
    public final void fillDefaults(BasicModuleValue module) {
        if (module == null)
            return;
        if (TextUtils.isEmpty(module.apiName))
            module.apiName = requestBuilder.getApiName();
        if (TextUtils.isEmpty(module.mscode))
            module.mscode = requestBuilder.getMsCode();

        if (module.getExtraExtend() == null)
            MiscUtils.initExtraExtend(module);
    }

    /**
     * Returns a new object with the tab node's config first and the component node's config on
     * top. For example, {a:1, b:2} and {b:3} give {a:1, b:3}. It returns null if the merge throws.
     */
    public final JSONObject mergeNodeConfig(Node tabNode, Node componentNode) {
        JSONObject config;
        try {
            config = new JSONObject();
            if (tabNode.getConfig() != null)
                config.putAll(tabNode.getConfig());
            if (componentNode.getConfig() != null)
                config.putAll(componentNode.getConfig());
        } catch (Exception e) {
            config = null;
            if (Logger2.debugEnabled)
                Logger2.logVerbose(TAG, MiscUtils.formatException(e, MiscUtils.newLogBuilder("getNodeConfig, e=")));
        }
        return config;
    }

    /**
     * Wraps the factory the module had before, so only the type remapping below is added.
     */
    public class FeedAdapterFactory extends BaseAdapterFactory {
        public BaseAdapterFactory delegate;

        public FeedAdapterFactory(BaseAdapterFactory delegate) {
            this.delegate = delegate;
        }

        /**
         * Type 12999 is rewritten in place on info before delegating. It becomes 12997 or 12996
         * when the node's data list starts with a ComponentItem of inner type 12243 or 12065, and
         * 12998 otherwise.
         */
        @Override
        public Object createAdapter(ModuleCreateInfo info) {
            // 双列瀑布流2 处理新类型
            if (info != null && info.type == 12999) {
                info.type = 12998;
                // For type 12999 this assumes info.node is a Map.
                Object mmmData = ((Map) info.node).get("data");
                if (mmmData instanceof List && ((List) mmmData).size() > 0 && ((List) mmmData).get(0) instanceof ComponentItem) {
                    int innerType = ((ComponentItem) ((List) mmmData).get(0)).getType();
                    if (innerType == 12243) {
                        info.type = 12997;
                    } else if (innerType == 12065) {
                        info.type = 12996;
                    }
                }
            }
            // Without a wrapped factory, the base implementation builds the adapter from the
            // rewritten info.
            if (delegate != null) {
                return delegate.createAdapter(info);
            } else {
                return super.createAdapter(info);
            }
        }
    }

}
