/*
 * Manages a feed that has several tabs, with one IModule per tab index in tabModules and
 * currentTab marking the selected tab. A "switchTab" message stores the scroll position of the tab
 * being left and updates currentTab and the page bundle. It then hands the switch to a DOM-thread
 * task, while switchTabModule puts the tab's module into the container slot right after this
 * module. requestTab fetches one tab's data, reshapes it with normalizeTabNodes and checks it with
 * hasFeedNodes, then schedules either module creation on the DOM thread or a FAIL state on the UI
 * thread. Most helpers guard tab access through isTabIndexValid, which treats the map keys as the
 * contiguous range 0..size-1.
 */
package app.feed.multitab2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.media.arch.core.BaseAdapterFactory;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.home.arch.request.ResponseCallback;
import app.logging.core.Logger2;
import lib.app.common.api.device.LoginHelper;
import app.core.home.json.NodeJsonHelper;
import app.core.page.event.EventFeedHolder;
import app.core.page.module.BaseTabModule;
import app.config.SwitchUtil;
import app.common.log.LogConfig;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.feed.module.FeedModuleLoader;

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
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed module that hosts several feed tabs and swaps the module shown below it
 * when the tab changes.
 */
public class MultiTabFeedModule extends BaseTabModule {
    public final static String TAG = "d";
    /**
     * Read once when the class is initialized, with true passed as the default value.
     */
    public final static boolean zalmeRexAnchorEnabled =
        LoginHelper.getBooleanConfig("double_feed_anch_pos", true);
    /**
     * Index of the selected tab. Only the "switchTab" branch of onMessage writes it, and
     * normalizeTabNodes and the switch logic read it; volatile makes each write visible to other
     * threads.
     */
    public volatile int currentTab = 0;
    /**
     * Keyed by tab position. isTabIndexValid compares positions against size(), so the keys are
     * expected to run from 0 without gaps.
     */
    public HashMap<Integer, IModule> tabModules = new HashMap<>();
    /**
     * Per-tab URL. On a tab switch, its feed_type, context and biz_context query parameters are
     * copied into the page bundle.
     */
    public HashMap<Integer, String> tabUrls = new HashMap<>();
    /**
     * Set to mProperty in initProperties. requestTab and loadMore pass it to
     * requestBuilder.applyModuleData, and the reshaping task in createComponents replaces its
     * children.
     */
    public BasicModuleValue moduleValue;
    public FeedRequestBuilder requestBuilder;
    public FeedModuleLoader pageLoader;
    /**
     * Per-tab flag written when a tab is left: false for a missing or 14912-type module, otherwise
     * whatever MiscUtils.saveModuleState stores.
     */
    public HashMap<Integer, Boolean> tabLoaded = new HashMap<>();
    /**
     * Position of this module's first adapter inside the page's DelegateAdapter; found and set by
     * getAdapters.
     */
    public int anchorIndex = 0;
    /**
     * Guards initProperties: the first call sets it, and any later call only logs.
     */
    public boolean tabsRequested;
    public JSONArray pendingTabNodes;
    /**
     * The adapter found at anchorIndex; it is posted with that index in the
     * ROCKET_ANCHOR_MUILT_FEED event.
     */
    public VBaseAdapter anchorAdapter;

    public MultiTabFeedModule(IContext pageContext,
                              Node data) {
        super(pageContext, data);
        // Wraps the factory the base class set up, so 12999 modules get their adapter type
        // remapped before creation is delegated.
        mAdapterFactory =
            new TabAdapterFactory(mAdapterFactory);
        eventHolder = new EventFeedHolder<>("micro.eventugc.feed.video");
    }

    /**
     * Short-circuit order matters: each getter in the chain is only called once the one before it
     * has returned non-null, so a detached fragment yields false instead of a
     * NullPointerException.
     */
    public static boolean canUseRecycleSettings(MultiTabFeedModule module) {
        return module.hasPageFragment() && module.getPageContext()
            .getFragment()
            .getRecycleViewSettings() != null &&
            module.getPageContext()
                .getFragment()
                .getRecycleViewSettings().adapter != null;
    }

    /**
     * Posts a TabMessageTask carrying the tab index and mode string, such as "LOADING" or "FAIL",
     * to the UI thread.
     */
    public static void postTabState(MultiTabFeedModule module, String mode, int i) {
        module.getPageContext()
            .runOnUIThread(new TabMessageTask(module, i, mode));
    }

    /**
     * Runs its steps in a fixed order: a UI task for the switch, marking the target module as
     * loading, replacing the module at getIndex() + 1 with the tab's module, a UI load task, and
     * finally a TabPostSwitchTask delayed by 50 ms. Any exception is logged and swallowed, so
     * later steps are skipped.
     */
    public static void switchTabModule(MultiTabFeedModule module, int node) {
        try {
            module.getPageContext()
                .runOnUIThread(new ModuleSwitchTask(module, true));

            // Must run before the replace so the module's first component already carries mode
            // LOADING and its pos when it goes into the container.
            module.markTabLoading(true, node);

            TLog.logi(TAG, "开始替换module");
            // The slot right after this module holds the active tab's content; the module there is
            // swapped for the one stored for this tab index.
            module.getContainer()
                .replaceModule(module.getIndex() + 1, module.tabModules.get(node));
            TLog.logi(TAG, "module替换完成");
            module.getPageContext()
                .runOnUIThread(new TabLoadTask(module));
            // The delayed step is dropped entirely when the page has no UI handler.
            if (module.getPageContext()
                .getUIHandler() != null) {
                module.getPageContext()
                    .getUIHandler()
                    .postDelayed(new TabPostSwitchTask(module), 50);
            }
        } catch (Exception e) {
            TLog.loge(TAG, e + DataUtils.getErrorInfoFromException(e));
        }
    }

    /**
     * Returns true only when the first entry of "nodes" has type 12999 and a non-empty "nodes"
     * array of its own. For example, nodes [{type:12999, nodes:[a,b,c]}] gives count 3 and true. A
     * missing array, an empty array or a wrong type leaves count at -1, and any exception while
     * reading is swallowed the same way.
     */
    public final boolean hasFeedNodes(JSONObject raw) {
        // 双列瀑布流
        int count = -1;
        try {
            if (raw.getJSONArray("nodes")
                .getJSONObject(0)
                .getIntValue("type") == 12999 &&
                raw.getJSONArray("nodes")
                    .getJSONObject(0)
                    .getJSONArray("nodes") != null &&
                raw.getJSONArray("nodes")
                    .getJSONObject(0)
                    .getJSONArray("nodes")
                    .size() > 0) {
                count = raw.getJSONArray("nodes")
                    .getJSONObject(0)
                    .getJSONArray("nodes")
                    .size();
            }
        } catch (Throwable e) {
            if (Logger2.debug) {
                e.printStackTrace();
            }
        }
        // Logged on every call, so a count of -1 in the log means no feed children were found.
        TLog.loge(TAG, "双列瀑布流 feed组件数量: " + count);
        Logger2.logErrorWithTag(TAG,
            MiscUtils.buildMessage("双列瀑布流 feed组件数量: ", count));

        return count > 0;
    }

    /**
     * Refreshes the shared request parameters from the tab's module data when that tab is valid,
     * shows LOADING for the tab, then sends the request. The callback turns the response into
     * either a TabModuleCreateTask on the DOM thread or a FAIL state for the same pos.
     */
    public final void requestTab(int pos) {
        if (isTabIndexValid(pos)) {
            IModule module = tabModules.get(pos);
            if (module != null && module.getProperty() != null &&
                module.getProperty().getData() != null) {
                // Keeps the request in step with the tab being loaded; when the tab has no data,
                // the builder keeps whatever moduleValue already holds.
                requestBuilder.applyModuleData(moduleValue, module.getProperty().getData());
            }
        }
        getPageContext().runOnUIThread(new TabMessageTask(this, pos, "LOADING"));
        HashMap<String, Object> params = new HashMap<>();
        // The request is built from the cache and index entries shown, with cache set to FALSE.
        MiscUtils.putEntries(params, "cache", Boolean.FALSE, 1, "index");
        request(requestBuilder.build(params), new ResponseCallback() {
            @Override
            public void onResponse(IResponse response) {
                if (response.isSuccess()) {
                    TLog.logi(TAG,
                        MiscUtils.newBuilder("feed多tab第").append(pos)
                            .append("个tab请求返回：").append(response.getRawData()).toString());
                    // The node is looked up in the response by the builder's msCode, so a
                    // different msCode produces a null node and the FAIL path.
                    Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), requestBuilder.getMsCode());
                    JSONObject rawJson;
                    // Only a level-1 node is accepted. Its raw JSON is reshaped in place and then
                    // dropped to null unless it holds the nested 12999 feed children that
                    // hasFeedNodes checks for.
                    if (node != null && node.getLevel() == 1) {
                        rawJson = node.getRawJson();
                        normalizeTabNodes(rawJson);
                        if (!hasFeedNodes(rawJson)) {
                            rawJson = null;
                        }
                    } else {
                        rawJson = null;
                    }
                    // hasNodes is false for a null rawJson, so every rejected parse above ends in
                    // the FAIL branch below.
                    if (hasNodes(rawJson)) {
                        MiscUtils.logInfo("feed多tab第", pos, "个tab开始渲染", TAG);
                        if (rawJson != null) {
                            try {
                                // Module creation for this tab happens on the DOM thread. If
                                // scheduling it throws, the tab is switched to FAIL instead.
                                getPageContext().runOnDomThread(
                                    new TabModuleCreateTask(MultiTabFeedModule.this, rawJson, pos));
                            } catch (Exception e) {
                                TLog.loge(TAG,
                                    MiscUtils.newErrorBuilder("feed第", pos,
                                        "个tab请求成功,但架构层出现异常:", e)
                                        .append(DataUtils.getErrorInfoFromException(e)).toString());
                                getPageContext().runOnUIThread(
                                    new TabMessageTask(MultiTabFeedModule.this, pos, "FAIL"));
                            }
                        }
                    } else {
                        TLog.loge(TAG,
                            MiscUtils.newBuilder("feed多tab请求返回数据解析异常:")
                                .append(response.getRawData()).toString());
                        getPageContext().runOnUIThread(
                            new TabMessageTask(MultiTabFeedModule.this, pos, "FAIL"));
                    }
                } else {
                    TLog.loge(TAG, "feed多tab请求失败");
                    // Same effect as posting a TabMessageTask with "FAIL" directly.
                    postTabState(MultiTabFeedModule.this, "FAIL", pos);
                }
            }

            @Override
            public void onFilter(IResponse response) {
            }
        });
    }

    /**
     * Does nothing unless SwitchUtil reports pre-async loading as enabled; otherwise it asks the
     * page container to pre-load its current modules.
     */
    public final void preloadCurrentModules() {
        if (SwitchUtil.isPreAsyncLoadEnabled()) {
            getPageContext().getPageContainer()
                .preAsyncLoadMVP(getPageContext().getPageContainer().getCurrentModules());
        }
    }

    // 处理解析到的 node 数据包
    public final JSONObject normalizeTabNodes(JSONObject raw) {
        // Rewrites raw in place and returns the same object, so the return value can be ignored.
        if (raw == null) {
            return raw;
        }
        int type;
        // The type is taken from raw first, then from the "type" entry in the current tab's
        // extraExtend, and falls back to 0. A non-Integer value there throws ClassCastException,
        // which is caught and also gives 0.
        if (raw.containsKey("type")) {
            type = raw.getIntValue("type");
        } else {
            try {
                BasicModuleValue value = getTabModuleValue(currentTab);
                if (value != null && value.getExtraExtend() != null &&
                    value.getExtraExtend()
                        .get("type") != null) {
                    type = (Integer) value.getExtraExtend()
                        .get("type");
                } else {
                    type = 0;
                }
            } catch (Throwable e) {
                if (Logger2.debug) {
                    e.printStackTrace();
                }
                type = 0;
            }
        }
        // Only types 15009 and 15010 are reshaped; any other type is returned untouched.
        if (!(type == 15009 ||
            type == 15010)) {
            return raw;
        }
        if (raw.getJSONArray("nodes") == null ||
            raw.getJSONArray("nodes")
                .size() <= 0) {
            return raw;
        }
        // Data already shaped as a single 12999 node is returned unchanged, so calling this twice
        // on the same object does not wrap it twice.
        if (raw.getJSONArray("nodes")
            .size() == 1 &&
            raw.getJSONArray("nodes")
                .get(0) instanceof JSONObject &&
            raw.getJSONArray("nodes")
                .getJSONObject(0)
                .getIntValue("type") == 12999) {
            return raw;
        }
        // Turns a list of level-2 nodes into one module holding level-3 components. For example,
        // nodes [A{type:X, nodes:[{data:d1}]}, B{type:Y, nodes:[{data:d2}]}] becomes [{level 2,
        // type 12999, nodes:[{level 3, type X, data d1}, {level 3, type Y, data d2}]}].
        JSONArray nodesArr = new JSONArray();
        // component->module->feed-component
        // create module json
        JSONObject moduleObject = new JSONObject();
        // Arguments follow the level-then-type order used elsewhere in this module, giving a
        // level-2 node of type 12999.
        MiscUtils.putLevelType(2, moduleObject, "level", 12999, "type");
        for (int i = 0; i < raw.getJSONArray("nodes")
            .size(); i++) {
            // create component json
            JSONObject componentObject = new JSONObject();
            // component {data type level}
            componentObject.put("level", 3);
            MiscUtils.copyField(raw.getJSONArray("nodes")
                .getJSONObject(i), "type", componentObject, "type");
            // Only the data of the first child of each original node is kept; any further children
            // are dropped.
            componentObject.put("data", raw.getJSONArray("nodes")
                .getJSONObject(i)
                .getJSONArray("nodes")
                .getJSONObject(0)
                .getJSONObject("data"));
            // 同一个module下多个component
            nodesArr.add(componentObject);
        }
        if (Logger2.debug) {
            ToastUtil.showToast(getPageContext().getActivity(),
                MiscUtils.newBuilder("双feed数据:").append(nodesArr.size()).toString());
        }
        moduleObject.put("nodes", nodesArr);
        // The original "nodes" array is emptied and reused rather than replaced, so any other
        // reference to that array sees the new single module.
        raw.getJSONArray("nodes")
            .clear();
        raw.getJSONArray("nodes")
            .add(moduleObject);

        JSONObject originData = raw.getJSONObject("data");
        // When the current tab is valid, top-level data is replaced with that tab module's data.
        // The data saved in originData above is still merged below.
        if (isTabIndexValid(currentTab) && tabModules.get(currentTab)
            .getProperty() != null) {
            raw.put("data", tabModules.get(currentTab).getProperty().getData());
        }

        raw.put("type", type); // inject type
        if (originData != null) {
            // putAll copies originData's entries onto raw's top level, not into "data". It runs
            // after "type" is set, so a "type" key inside the original data overrides the injected
            // one.
            raw.putAll(originData);
        }
        return raw;
    }

    /**
     * Acts only when set is true and the tab holds a non-null module of type 14912 with at least
     * one component. It writes mode "LOADING" and the tab index as pos into the first component's
     * extend map.
     */
    public final void markTabLoading(boolean set, int node) {
        if (set && isTabIndexValid(node) && isAnchorModule(tabModules.get(node)) &&
            tabModules.get(node) != null &&
            tabModules.get(node)
                .getComponents() != null &&
            tabModules.get(node)
                .getComponents()
                .size() > 0) {
            // Assumes the first component is a ModuleComponent; any other class throws
            // ClassCastException here.
            ModuleComponent component = (ModuleComponent) tabModules.get(node)
                .getComponents()
                .get(0);
            if (component != null && component.getProperty() instanceof BasicComponentValue) {
                Map<String, String> extend = ((BasicComponentValue)component.getProperty()).getExtend();
                if (extend == null) {
                    extend = new HashMap<>(2);
                }
                extend.put("mode", "LOADING");
                extend.put("pos", String.valueOf(node));
            }
        }
    }

    // Marks the module node so that no module title is shown
    public final void setNoModuleTitle(ModuleCreateInfo<Node> createModule) {
        // A missing style or style data is created empty. Any exception is swallowed, so the
        // flag is best-effort.
        try {
            if (createModule.node.style == null) {
                createModule.node.style = new Style();
            }
            if (createModule.node.style.data == null) {
                createModule.node.style.data = new JSONObject();
            }
            createModule.node.style.data.put("noModuleTitle", true);
        } catch (Throwable e) {
            if (LogConfig.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has three paths, all of which require the first child to have a parent. A level-1 child
     * under type 15009 starts tab initialization. A level-2 child under types 15012, 11003, 15010
     * or 11009 schedules the reshaping task below. Every other case goes straight to the base
     * implementation.
     */
    @Override
    public void createComponents(List<Node> nodes) {
        if (getProperty() != null && getProperty().getChildren() != null &&
            getProperty().getChildren()
                .size() > 0 &&
            getProperty().getChildren()
                .get(0)
                .getParent() != null) {
            if (getProperty().getChildren()
                .get(0)
                .getLevel() == 1 && getProperty().getType() == 15009) {
                {
                    final Node parent = getProperty().getChildren()
                        .get(0)
                        .getParent();

                    TLog.logi(TAG, "initTab");
                    final JSONObject raw = parent.getRawJson();

                    try {
                        // TabInitTask receives the parent's raw JSON. If scheduling fails, the
                        // error is logged and STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED is posted
                        // on the event bus.
                        getPageContext().runOnDomThread(new TabInitTask(this, raw));
                    } catch (Exception e) {
                        TLog.loge(TAG,
                            MiscUtils.buildExceptionMessage("feed多tab请求成功,但架构层出现异常：", e)
                                .append(DataUtils.getErrorInfoFromException(e)).toString());
                        MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED",
                            getPageContext().getEventBus());
                    }
                }
                // Base component creation runs whether or not tab initialization could be
                // scheduled.
                super.createComponents(nodes);
            } else if (getProperty().getChildren()
                .get(0)
                .getLevel() == 2) {
                switch (getProperty().getType()) {
                case 15012:
                case 11003:
                case 15010:
                case 11009:
                    getPageContext().runOnDomThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject raw =
                                getProperty().getChildren()
                                    .get(0)
                                    .getParent()
                                    .getRawJson();
                            // Reads the parent's raw JSON again on the DOM thread rather than
                            // using a copy taken at posting time.
                            NodeJsonHelper.checkRawJson(raw);
                            // 只有一个 12999 节点时为双列信息流
                            boolean isZalmeRex = false;
                            if (raw != null) {
                                JSONArray rawNodes = raw.getJSONArray("nodes");
                                if (rawNodes != null) {
                                    // Reshaping happens only when "nodes" holds exactly one entry
                                    // and that entry has type 12999, which is the shape
                                    // normalizeTabNodes produces.
                                    isZalmeRex = rawNodes.size() == 1 &&
                                        12999 == rawNodes.getJSONObject(0).getInteger("type").intValue();
                                }
                            }
                            if (isZalmeRex && nodes != null) {
                                //1. 创建信息流module节点
                                JSONObject boxObject = raw.getJSONArray("nodes")
                                    .getJSONObject(0);
                                // A new level-2 box node of type 12999 becomes the module's only
                                // child, with its data taken from that single raw entry.
                                Node boxNode = new Node();
                                boxNode.setType(12999);
                                boxNode.setLevel(2);
                                if (boxObject != null) {
                                    boxNode.setData(boxObject.getJSONObject("data"));
                                }
                                //2. 创建信息流component节点
                                List<Node> componentNodes = new ArrayList<>();
                                // Each passed node contributes a level-3 copy of its first child's
                                // type, data and id. Nodes without children are skipped. For
                                // example, [c1{children:[f1]}, c2{children:[]}] gives box children
                                // [copy of f1].
                                for (Node componentNode : nodes) {
                                    Node feedNode = null;
                                    if (componentNode.getChildren() != null &&
                                        componentNode.getChildren()
                                            .size() > 0) {
                                        feedNode = componentNode.getChildren()
                                            .get(0);
                                    }
                                    // feed
                                    if (feedNode != null) {
                                        Node feedItemNode = MiscUtils.newNode(3);
                                        feedItemNode.setType(feedNode.getType());
                                        feedItemNode.setData(feedNode.getData());
                                        feedItemNode.setId(feedNode.getId());
                                        feedItemNode.setParent(boxNode);
                                        componentNodes.add(feedItemNode);
                                    }
                                }
                                boxNode.setChildren(componentNodes);
                                boxNode.setParent(getProperty());
                                List<Node> moduleNodes = new ArrayList<>();
                                moduleNodes.add(boxNode);
                                //3. 设置module层级信息流节点
                                getProperty().setChildren(moduleNodes);
                                if (moduleValue != null) {
                                    moduleValue.setChildren(moduleNodes);
                                }
                            }
                        }
                    });
                    // Called right after posting, with the children present at that moment.
                    // Whether it sees the reshaped box depends on when the posted task runs.
                    super.createComponents(getProperty().getChildren());
                    break;
                default:
                    super.createComponents(nodes);
                }
            } else {
                super.createComponents(nodes);
            }
        } else {
            super.createComponents(nodes);
        }
    }

    // 获取adapter 找到需要设置anchor的部分
    @Override
    public List<VBaseAdapter> getAdapters() {
        // The list is returned at once. The anchor search runs later on the UI thread, so
        // anchorIndex and anchorAdapter are not yet set when this method returns.
        final List<VBaseAdapter> adapters = super.getAdapters();
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapters != null &&
                        adapters.size() > 0 &&
                        getType() == 15009) {
                        DelegateAdapter pairList =
                            getPageContext().getFragment().getRecycleViewSettings().adapter;
                        // Scans the page's DelegateAdapter for the pair whose adapter is this
                        // module's first adapter. For example, a match at index 3 sets anchorIndex
                        // to 3 and posts Pair(adapter, 3), and the scan stops at the first match.
                        for (int i = 0; i < pairList.getAdaptersCount(); i++) {
                            Pair p = pairList.findAdapterByIndex(i);
                            if (p == null || adapters == null ||
                                adapters.size() <= 0) {
                                continue;
                            }
                            if (p.second == adapters.get(0)) {
                                anchorIndex = i;
                                anchorAdapter = adapters.get(0);
                                Event notifyEvent = new Event("ROCKET_ANCHOR_MUILT_FEED");
                                notifyEvent.data = new Pair<>(anchorAdapter, anchorIndex);
                                getPageContext().getEventBus().post(notifyEvent);
                                return;
                            }
                        }
                    }

                } catch (Throwable e) {
                    // Errors are swallowed in release builds but rethrown on the UI thread when
                    // Logger2.debug is set.
                    if (Logger2.debug) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
        });
        return adapters;
    }

    @Override
    public void handleTitleComponent() {
        // Delegates to the base handling only when the container's first module exists and has at
        // least one component; otherwise it does nothing.
        if (getPageContext().getPageContainer() == null ||
            getPageContext().getPageContainer()
                .getModules() == null) {
            return;
        }
        List<IModule> temp =
            getPageContext().getPageContainer()
                .getModules();
        if (temp != null) {
            if (temp.size() > 0 && temp.get(0) != null) {
                List temp2 = temp.get(0)
                    .getComponents();
                if (temp2 != null && temp2.size() > 0) {
                    super.handleTitleComponent();
                }
            }
        }
    }

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);

        // Must run before requestTab, loadMore or fillModuleDefaults, since those read
        // moduleValue, requestBuilder or pageLoader.
        this.moduleValue = mProperty;
        requestBuilder = new FeedRequestBuilder(getPageContext());
        setRequestBuilder(requestBuilder);
        pageLoader = new FeedModuleLoader(this);

        // 将 feed 参数写入页面 bundle
        getContainer().getPageContext()
            .runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (moduleValue != null && moduleValue
                        .getExtraExtend() != null) {
                        Bundle bundle = getContainer().getPageContext()
                            .getBundle();
                        // Copies the module's "feedType", "context" and "biz_context" extras into
                        // the bundle keys feed_type, context and biz_context. The values are cast
                        // to String, and absent keys put null.
                        bundle.putString("feed_type", (String)moduleValue
                            .getExtraExtend()
                            .get("feedType"));
                        bundle.putString("context", (String)moduleValue
                            .getExtraExtend()
                            .get("context"));
                        bundle.putString("biz_context", (String)moduleValue
                            .getExtraExtend()
                            .get("biz_context"));
                    }
                }
            });
        // Only records that the tab request was prepared; a repeat call logs and does nothing
        // else.
        if (!tabsRequested) {
            TLog.logi(TAG, "准备请求feed多tab");
            tabsRequested = true;
        } else {
            TLog.logi(TAG, "重复发起feed多tab请求 return");
        }
    }

    /**
     * Load more nodes for this module
     *
     * @return true if more nodes is going to load, false
     * if more nodes need not to load.
     */
    @Override
    public boolean loadMore() {
        // Before fetching the next page, the shared request parameters are refreshed from the
        // current property data.
        if (hasNext() && pageLoader.canLoadNextPage()) {
            requestBuilder.applyModuleData(moduleValue, getProperty().getData());
            pageLoader.loadNextPage();
            return true;
        }

        // A page that is still in flight counts as "going to load", so callers keep waiting
        // instead of treating the feed as finished.
        return pageLoader.isLoading();
    }

    /**
     * Whether the page context has a fragment.
     *
     * @return true if a fragment is attached
     */
    public final boolean hasPageFragment() {
        return getPageContext() != null && getPageContext().getFragment() != null;
    }

    /**
     * True only when the fragment, its RecyclerView, its LayoutManager and a first attached child
     * view all exist; onMessage needs that child to read the scroll position.
     */
    public final boolean hasRecyclerViewChild() {
        return hasRecyclerView() &&
            getPageContext().getFragment()
                .getRecyclerView()
                .getLayoutManager() != null &&
            getPageContext().getFragment()
                .getRecyclerView()
                .getLayoutManager()
                .getChildAt(0) != null;
    }

    @Override
    public boolean onMessage(String type, Map params) {
        switch (type) {
            case "switchTab"://切换tab
                // Before switching, the first attached child's adapter position and top offset are
                // saved on the tab being left. For example, position 7 with top -120 stores
                // lastPosition 7 and lastOffset -120, but only when the bundle's isSticky is true;
                // otherwise both keys are removed.
                final int lastTab = currentTab;
                //获取滚动位置
                if (isTabIndexValid(lastTab) && hasRecyclerViewChild()) {
                    View view = getPageContext().getFragment()
                        .getRecyclerView()
                        .getLayoutManager()
                        .getChildAt(0);
                    final int childPostion = getPageContext().getFragment()
                        .getRecyclerView()
                        .getLayoutManager()
                        .getPosition(view);
                    final int offset = view.getTop();

                    BasicModuleValue module = getTabModuleValue(lastTab);
                    if (module != null) {
                        if (module.getExtraExtend() == null) {
                            MiscUtils.initExtraExtend(module);
                        }
                        boolean isSticky = getPageContext().getBundle() != null &&
                            getPageContext().getBundle()
                                .getBoolean("isSticky", false);
                        if (isSticky) {
                            module.getExtraExtend()
                                    .put("lastPosition", childPostion);
                            module.getExtraExtend()
                                    .put("lastOffset", offset);
                        } else {
                            module.getExtraExtend()
                                    .remove("lastPosition");
                            module.getExtraExtend()
                                    .remove("lastOffset");
                        }
                    }
                }

                // Posted before the target tab is validated, so a switch rejected below has still
                // saved the scroll state and sent this event.
                MiscUtils.postEvent("NOTIFY_FEED_PAGE_DESTROY",
                    getPageContext().getEventBus());

                TLog.logi(TAG,
                    MiscUtils.newBuilder("switchTab:").append(params.get("params")).toString());
                int node = (int)params.get("params");
                // The target must be a key with a non-null module. Otherwise false is returned and
                // currentTab stays unchanged.
                if (tabModules == null ||
                    !tabModules.containsKey(node) ||
                    tabModules.get(node) == null) {
                    TLog.loge(TAG, "feed多tab占位抽屉未初始化");
                    return false;
                }

                IModule currentModule = tabModules.get(currentTab);
                // A missing or 14912-type module is marked as not loaded; any other module has its
                // state saved through MiscUtils.saveModuleState.
                if (currentModule == null || isAnchorModule(currentModule)) {
                    tabLoaded.put(currentTab, false);
                } else {
                    MiscUtils.saveModuleState(currentModule, tabLoaded, currentTab);
                }
                MiscUtils.postEvent("RESET_LOADMORE_STATE",
                    getPageContext().getEventBus());

                // Updated before the bundle and the DOM task, so code reading currentTab from here
                // on sees the new tab.
                currentTab = node;

                // Overwrites the bundle's feed parameters with the target tab URL's query values.
                // Tabs without a URL keep the previous values.
                if (tabUrls != null && tabUrls.get(currentTab) != null) {
                    Uri uri = Uri.parse(tabUrls.get(node));
                    Bundle bundle = getContainer().getPageContext()
                        .getBundle();
                    bundle.putString("feed_type", uri.getQueryParameter("feed_type"));
                    bundle.putString("context", uri.getQueryParameter("context"));
                    bundle.putString("biz_context", uri.getQueryParameter("biz_context"));
                }
                getPageContext().runOnDomThread(new TabSwitchTask(this, node));
                return true;
            case "FEED_REFRESH_CLICK":
                // Retries the request for the tab index passed in params, through the same path as
                // a first load.
                final int newTab = (int)params.get("params");
                TLog.logd(TAG, "点击无网空图触发feed请求重试,位置为：" + newTab);
                requestTab(newTab);
                return true;
            case "ON_UN_STICKY":
                // Walks indices 0..size-1 and clears saved scroll state wherever both lastPosition
                // and lastOffset are present.
                for (int i = 0; i < tabModules.size(); i++) {
                    BasicModuleValue module = getTabModuleValue(i);
                    if (module != null && module.getExtraExtend() != null &&
                        module.getExtraExtend()
                            .containsKey("lastPosition") &&
                        module.getExtraExtend()
                            .containsKey("lastOffset")) {
                        module.getExtraExtend()
                            .remove("lastPosition");
                        module.getExtraExtend()
                            .remove("lastOffset");
                    }
                }

                return true;
            default:
                break;
        }

        return super.onMessage(type, params);
    }

    public final boolean hasRecyclerView() {
        return hasPageFragment() && getPageContext().getFragment()
            .getRecyclerView() != null;
    }

    // 补全 apiName、mscode 与 extraExtend
    public final void fillModuleDefaults(BasicModuleValue value) {
        // Requires initProperties to have run, since empty apiName and mscode are filled from
        // requestBuilder. A null extraExtend is created so later puts on it succeed.
        if (value == null) {
            return;
        }
        if (TextUtils.isEmpty(value.apiName)) {
            value.apiName = requestBuilder.getApiName();
        }
        if (TextUtils.isEmpty(value.mscode)) {
            value.mscode = requestBuilder.getMsCode();
        }
        if (value.getExtraExtend() == null) {
            MiscUtils.initExtraExtend(value);
        }
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        // The bundle write is deferred to the UI thread, and only a 15009-type module records its
        // index under multiFeedModulePos.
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
     * Returns null for an invalid index or for a property that is not a BasicModuleValue.
     */
    public final BasicModuleValue getTabModuleValue(int pos) {
        if (isTabIndexValid(pos)) {
            IModule module = tabModules.get(pos);
            if (module != null && module.getProperty() != null &&
                module.getProperty() instanceof BasicModuleValue) {
                return (BasicModuleValue) module.getProperty();
            }
        }
        return null;
    }

    /**
     * False for null, for a missing key, or for an empty "nodes" array.
     */
    public final boolean hasNodes(JSONObject raw) {
        return raw != null && raw.containsKey("nodes") && raw.getJSONArray("nodes") != null &&
            !raw.getJSONArray("nodes").isEmpty();
    }

    public final boolean isAnchorModule(IModule module) {
        // True only for a non-null module whose type is 14912.
        return module != null && module.getType() == 14912;
    }

    public final boolean isTabIndexValid(int pos) {
        // Checks position against size() rather than key presence. With keys {0,1,2}, pos 2 is
        // valid and 3 is not; with keys {0,2}, the size is 2, so pos 2 is rejected even though it
        // is present.
        return tabModules != null && tabModules.size() > 0 && pos >= 0 &&
            pos < tabModules.size() && tabModules.get(pos) != null;
    }

    /**
     * Adjusts info.type for 12999 modules and then delegates to the wrapped factory, falling back
     * to the base implementation when no factory was wrapped.
     */
    public class TabAdapterFactory extends BaseAdapterFactory {
        public BaseAdapterFactory baseFactory;

        public TabAdapterFactory(BaseAdapterFactory factory) {
            baseFactory = factory;
        }

        @Override
        public Object createAdapter(ModuleCreateInfo info) {
            // A 12999 module picks its adapter type from its first ComponentItem: 12243 maps to
            // 12997 and 31501 maps to 12294. Anything else keeps 12999. For this type, info.node
            // must be a Map.
            if (info != null && info.type == 12999) {
                info.type = 12999;
                Object object = ((Map)info.node).get("data");
                if (object instanceof List &&
                    ((List)object).size() > 0 &&
                    ((List)object).get(0) instanceof ComponentItem) {
                    if (((ComponentItem)((List)object).get(0)).getType() ==
                        12243) {
                        info.type = 12997;
                    }
                    if (((ComponentItem)((List)object).get(0)).getType() ==
                        31501) {
                        info.type = 12294;
                    }
                }
            }
            // The result is cast to VBaseAdapter, so a wrapped factory that returns any other type
            // throws ClassCastException.
            if (baseFactory != null) {
                return (VBaseAdapter)baseFactory.createAdapter(info);
            } else {
                return (VBaseAdapter)super.createAdapter(info);
            }
        }
    }
}
