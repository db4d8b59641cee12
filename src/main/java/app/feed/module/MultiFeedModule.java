/*
 * Hosts a multi-tab feed: it sends its tab request once during property setup, and for a tab retry
 * it requests that tab's own URI, builds a child module from the answer on the DOM thread and
 * keeps it in modules by tab index, swapping it into the page slot just after itself while that
 * tab is current. currentIndex is the shared state that decides which tab's results may reach the
 * page and which tab receives state messages such as LOADING or FAIL; loadMoreStates and feedUris
 * are keyed by the same tab index. Tab switches arrive as the switchTab message and retries as
 * FEED_REFRESH_CLICK, both through onMessage. Work is split between the UI thread (bundle, adapter
 * lookup, tab messages) and the DOM thread (module creation and switching).
 */
package app.feed.module;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import app.task.util.AppUtils2;
import app.common.helpers.MiscUtils;
import app.columbus.request.HomeRequestBuilder;
import app.log3.Logger2;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.media.arch.core.loader.BaseModuleLoader;
import app.media.arch.core.create.ModuleCreateInfo;
import app.home.arch.request.ResponseCallback;
import app.core.debug.api.config.DebugConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiFeedModule extends GenericModule {
    /**
     * First adapter returned by getAdapters, set only after it is found inside the page's delegate
     * adapter; adapterIndex holds its position there.
     */
    public VBaseAdapter adapter;
    public BasicModuleValue moduleValue2;
    public HomeRequestBuilder requestBuilder;
    /**
     * Tab descriptors; retryTab reads tabs[i].action.value as the URI to request for tab i, so an
     * index outside this array throws.
     */
    public JSONArray tabs;
    /**
     * Tab whose module may be shown and may receive state messages. It is written in onMessage and
     * read by tasks that run on the UI and DOM threads, hence volatile.
     */
    public volatile int currentIndex = 0;
    /**
     * Tab module per tab index; a missing or null entry makes switchTab refuse that index and
     * makes TabMessageTask drop messages for it.
     */
    public HashMap<Integer, IModule> modules = new HashMap<>();
    public HashMap<Integer, String> feedUris = new HashMap<>();
    /**
     * Per tab, whether its module has more pages: set from the module JSON's more flag on creation
     * and saved again when switchTab leaves the tab.
     */
    public HashMap<Integer, Boolean> loadMoreStates = new HashMap<>();
    /**
     * While this is true, loadNextPage returns without requesting; it starts true.
     */
    public boolean initLoadSuccess = true;
    /**
     * Guards initProperties so the first tab request is sent only once per instance.
     */
    public boolean requested = false;
    public int adapterIndex = 0;

    public MultiFeedModule(IContext iContext, Node node) {
        super(iContext, node);
    }

    /**
     * The state reaches the tab's module only if tabIndex still equals currentIndex when the
     * posted task runs on the UI thread.
     */
    public static void sendTabState(final MultiFeedModule multiFeedModule, final String state, final int tabIndex) {
        multiFeedModule.getPageContext().runOnUIThread(new TabMessageTask(multiFeedModule, tabIndex, state));
    }

    @Override // com.youku.arch.v2.core.module.GenericModule, com.youku.arch.v2.IModule
    public List<VBaseAdapter> getAdapters() {
        // The parent's list is returned at once; the lookup below runs later on the UI thread, so
        // adapter and adapterIndex are not yet set when this method returns.
        final List<VBaseAdapter> adapters = super.getAdapters();
        getPageContext().runOnUIThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                List list = adapters;
                if (list != null && list.size() > 0) {
                    // Scans every entry of the page's delegate adapter for the one whose adapter
                    // is, by identity, the first of this module's list.
                    DelegateAdapter adapterPairList = MultiFeedModule.this.getPageContext().getFragment().getRecycleViewSettings().adapter;
                    for (int i = 0; i < adapterPairList.getAdaptersCount(); i++) {
                        Pair pair = adapterPairList.findAdapterByIndex(i);
                        if (pair != null && pair.second == adapters.get(0)) {
                            MultiFeedModule multiFeedModule = MultiFeedModule.this;
                            multiFeedModule.adapterIndex = i;
                            multiFeedModule.adapter = adapters.get(0);
                            // On a match the adapter and its index are posted on the event bus as
                            // a Pair and the scan stops; with no match nothing is posted and both
                            // fields keep their old values.
                            Event event = new Event("ROCKET_ANCHOR_MUILT_FEED");
                            MultiFeedModule multiFeedModule2 = MultiFeedModule.this;
                            event.data = new Pair(multiFeedModule2.adapter, Integer.valueOf(multiFeedModule2.adapterIndex));
                            MultiFeedModule.this.getPageContext().getEventBus().post(event);
                            return;
                        }
                    }
                }
            }
        });
        return adapters;
    }

    /**
     * Gives a tab module's value this module's api name and ms code only where its own are null or
     * empty; a null value is ignored. requestBuilder must already exist, so this works only after
     * initProperties.
     */
    public final void fillApiInfo(BasicModuleValue basicModuleValue) {
        if (basicModuleValue == null) {
            return;
        }
        if (TextUtils.isEmpty(basicModuleValue.apiName)) {
            basicModuleValue.apiName = this.requestBuilder.getApiName();
        }
        if (TextUtils.isEmpty(basicModuleValue.mscode)) {
            basicModuleValue.mscode = this.requestBuilder.getMsCode();
        }
    }

    @Override // com.youku.arch.v2.core.module.GenericModule
    public void initLoader() {
        // Replaces the default loader: load and the load result handlers do nothing, and the
        // next-page path is redirected to shouldHaveNext.
        this.mModuleLoader = new BaseModuleLoader(this) {
            @Override
            public void load(Map<String, Object> map) {
            }

            @Override
            public void loadNextPage() {
                if (DebugConfig.isDebug()) {
                    StringBuilder builder = MiscUtils.newBuilder("loadNextPage ..... isLoading():");
                    builder.append(isLoading());
                    builder.append(" isInitLoadSuccess:");
                    builder.append(MultiFeedModule.this.initLoadSuccess);
                    Logger2.logVerbose("MultiFeedModuleV2", builder.toString());
                }
                // Skips while a load is running or while initLoadSuccess is true; otherwise it
                // sets loading state 1 before requesting, so a second call arrives while loading
                // and returns early.
                if (isLoading() || MultiFeedModule.this.initLoadSuccess) {
                    return;
                }
                this.mLoadingSate = 1;
                MultiFeedModule.this.shouldHaveNext();
            }

            @Override
            public void handleLoadFailure(IResponse iResponse) {
            }

            @Override
            public void handleLoadSuccess(IResponse iResponse, int pageIndex) {
            }
        };
    }

    @Override // com.youku.arch.v2.core.module.GenericModule
    public void initProperties(Node node) {
        super.initProperties(node);
        // The node's property must be a BasicModuleValue; any other type throws ClassCastException
        // here.
        this.moduleValue2 = (BasicModuleValue) this.mProperty;
        HomeRequestBuilder homeRequestBuilder = new HomeRequestBuilder(getPageContext());
        this.requestBuilder = homeRequestBuilder;
        BasicModuleValue basicModuleValue = this.moduleValue2;
        JSONObject data = node.data;
        // copy the request keys from the node data into the builder and the module extras
        if (data != null) {
            // The map is created only when absent, so entries put on the builder earlier survive;
            // keys missing from the data are still put, with null values.
            if (homeRequestBuilder.extraParams == null) {
                homeRequestBuilder.extraParams = new HashMap<>();
            }
            homeRequestBuilder.extraParams.put("apiName", data.getString("apiName"));
            homeRequestBuilder.extraParams.put("mscode", data.getString("mscode"));
            homeRequestBuilder.extraParams.put("bizKey", data.getString("bizKey"));
            homeRequestBuilder.extraParams.put("nodeKey", data.getString("nodeKey"));
            homeRequestBuilder.extraParams.put("bizContext", data.getString("bizContext"));
            if (basicModuleValue.extraExtend == null) {
                basicModuleValue.extraExtend = new HashMap<>();
            }
            // The same five keys go into extraExtend, overwriting entries of those names.
            basicModuleValue.extraExtend.putAll(homeRequestBuilder.extraParams);
        }
        // On the UI thread, copies feedType, context and biz_context from extraExtend into the
        // page bundle; these three keys are not among the five copied above, and each value must
        // be a String or null or the cast throws.
        getContainer().getPageContext().runOnUIThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (MultiFeedModule.this.moduleValue2 == null || MultiFeedModule.this.moduleValue2.getExtraExtend() == null) {
                    return;
                }
                Bundle bundle = MultiFeedModule.this.getContainer().getPageContext().getBundle();
                bundle.putString("feed_type", (String) MultiFeedModule.this.moduleValue2.getExtraExtend().get("feedType"));
                bundle.putString("context", (String) MultiFeedModule.this.moduleValue2.getExtraExtend().get("context"));
                bundle.putString("biz_context", (String) MultiFeedModule.this.moduleValue2.getExtraExtend().get("biz_context"));
            }
        });
        // The first call sends the request and sets requested; every later call only logs and
        // returns.
        if (!this.requested) {
            TLog.logi("MultiFeedModuleV2", "准备请求feed多tab");
            shouldHaveNext();
            this.requested = true;
            return;
        }
        TLog.logi("MultiFeedModuleV2", "重复发起feed多tab请求 return");
    }

    public final JSONObject extractTabData(IResponse iResponse) {
        // Reads the path data, then the entry named by the ms code, then its data; returns null
        // when data or the ms-code entry is missing or null.
        JSONObject responseData = iResponse.getJsonObject().getJSONObject("data");
        if (responseData != null && responseData.containsKey(this.requestBuilder.getMsCode())) {
            JSONObject msCodeData = responseData.getJSONObject(this.requestBuilder.getMsCode());
            if (msCodeData != null) {
                return msCodeData.getJSONObject("data");
            }
        }
        return null;
    }

    /**
     * True only when three nested levels each hold a non-empty nodes array: tabJson.nodes, its
     * first element's nodes, and that element's first child's nodes. For example
     * {nodes:[{nodes:[{nodes:[x]}]}]} passes, while {nodes:[{nodes:[{}]}]} fails at the third
     * level.
     */
    public final boolean hasNodes(JSONObject tabJson) {
        if (tabJson != null && tabJson.containsKey("nodes") && tabJson.getJSONArray("nodes") != null && !tabJson.getJSONArray("nodes").isEmpty()) {
            JSONObject firstNode = tabJson.getJSONArray("nodes").getJSONObject(0);
            return firstNode != null && firstNode.containsKey("nodes") && firstNode.getJSONArray("nodes") != null && !firstNode.getJSONArray("nodes").isEmpty() && firstNode.getJSONArray("nodes").getJSONObject(0).containsKey("nodes") && firstNode.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes") != null && !firstNode.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").isEmpty();
        }
        return false;
    }

    /**
     * Re-requests one tab: it first tells the tab LOADING, then builds the request from
     * tabs[i2].action.value with the same cache and index entries shouldHaveNext uses.
     */
    public final void retryTab(final int i2) {
        getPageContext().runOnUIThread(new TabMessageTask(this, i2, "LOADING"));
        HashMap<String, Object> hashMap = new HashMap<>();
        MiscUtils.putEntries(hashMap, "cache", Boolean.FALSE, 1, "index");
        hashMap.put("uri", Uri.parse(this.tabs.getJSONObject(i2).getJSONObject("action").getString("value")));
        Bundle parseQueryBundle = AppUtils2.parseQueryBundle((Uri) hashMap.get("uri"));
        // The URI's query becomes the builder's request params only when parsing yields a bundle;
        // otherwise the builder keeps its earlier params.
        if (parseQueryBundle != null) {
            HashMap<String, Object> requestParams = new HashMap<>();
            requestParams.put("params", parseQueryBundle);
            this.requestBuilder.setRequestParams(requestParams);
        }
        request(this.requestBuilder.build(hashMap), new ResponseCallback() {
            @Override // app.arch.io.ResponseCallback
            public void onResponse(IResponse iResponse) {
                if (iResponse.isSuccess()) {
                    TLog.logi("MultiFeedModuleV2", MiscUtils.newBuilder("feed多tab第").append(i2).append("个tab请求返回：").append(iResponse.getRawData()).toString());
                    MultiFeedModule multiFeedModule = MultiFeedModule.this;
                    int tabIndex = i2;
                    // The tab node is data.<ms code>.data.nodes[0]; any exception while reading it
                    // leaves it null, which hasNodes rejects, so the tab gets FAIL.
                    JSONObject tabNode = null;
                    try {
                        JSONObject tabData = multiFeedModule.extractTabData(iResponse);
                        if (tabData != null && tabData.containsKey("nodes")) {
                            tabNode = tabData.getJSONArray("nodes").getJSONObject(0);
                        }
                    } catch (Exception e) {
                        // a malformed response leaves the tab data empty
                    }
                    if (multiFeedModule.hasNodes(tabNode)) {
                        MiscUtils.logIndexed("feed多tab第", tabIndex, "个tab开始渲染", "MultiFeedModuleV2");
                        try {
                            // Module creation is handed to the DOM thread; if posting it throws,
                            // the error is logged and the tab is marked FAIL.
                            multiFeedModule.getPageContext().runOnDomThread(new TabModuleLoadTask(multiFeedModule, tabNode, tabIndex));
                        } catch (Exception e) {
                            TLog.loge("MultiFeedModuleV2", MiscUtils.buildErrorMessage("feed第", tabIndex, "个tab请求成功,但架构层出现异常:", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                            multiFeedModule.getPageContext().runOnUIThread(new TabMessageTask(multiFeedModule, tabIndex, "FAIL"));
                        }
                    } else {
                        TLog.loge("MultiFeedModuleV2", MiscUtils.newBuilder("feed多tab请求返回数据解析异常:").append(iResponse.getRawData()).toString());
                        multiFeedModule.getPageContext().runOnUIThread(new TabMessageTask(multiFeedModule, tabIndex, "FAIL"));
                    }
                    return;
                }
                TLog.loge("MultiFeedModuleV2", "feed多tab请求失败");
                // An unsuccessful response marks the retried tab FAIL.
                MultiFeedModule.sendTabState(MultiFeedModule.this, "FAIL", i2);
            }

            @Override // app.arch.io.ResponseCallback
            public void onFilter(IResponse iResponse) {
            }
        });
    }

    @Override // com.youku.arch.v2.core.module.GenericModule, com.youku.arch.v2.IModule
    public boolean onMessage(String type, Map map) {
        // Handles switchTab and FEED_REFRESH_CLICK itself and passes every other type to the
        // parent.
        if (!type.equals("switchTab")) {
            if (!type.equals("FEED_REFRESH_CLICK")) {
                return super.onMessage(type, map);
            }
            // params must be an Integer tab index; a missing value or another type throws.
            int intValue = ((Integer) map.get("params")).intValue();
            TLog.logd("MultiFeedModuleV2", "点击无网空图触发feed请求重试,位置为：" + intValue);
            retryTab(intValue);
            return true;
        }
        // The destroy event is posted before the index is checked, so it goes out even when the
        // switch is then refused.
        getPageContext().getEventBus().post(new Event("NOTIFY_FEED_PAGE_DESTROY"));
        TLog.logi("MultiFeedModuleV2", "switchTab:" + map.get("params"));
        final int tabIndex = ((Integer) map.get("params")).intValue();
        HashMap<Integer, IModule> hashMap = this.modules;
        if (hashMap == null || !hashMap.containsKey(Integer.valueOf(tabIndex)) || this.modules.get(Integer.valueOf(tabIndex)) == null) {
            TLog.loge("MultiFeedModuleV2", "feed多tab占位抽屉未初始化");
            return false;
        }
        // Saves the leaving tab's load-more flag: a missing module or one of type 14912 is stored
        // as false, any other goes through saveLoadMoreState.
        IModule iModule = this.modules.get(Integer.valueOf(this.currentIndex));
        if (iModule == null || iModule.getType() == 14912) {
            this.loadMoreStates.put(Integer.valueOf(this.currentIndex), false);
        } else {
            MiscUtils.saveLoadMoreState(iModule, this.loadMoreStates, this.currentIndex);
        }
        MiscUtils.postEvent("RESET_LOADMORE_STATE", getPageContext().getEventBus());
        // currentIndex changes here, before the DOM task runs, so tab answers that arrive from now
        // on are swapped in or sent messages only for the new tab.
        this.currentIndex = tabIndex;
        // When the tab has a stored URI, its feed_type, context and biz_context query values
        // replace the bundle's; absent parameters are written as null.
        if (this.feedUris != null && this.feedUris.get(Integer.valueOf(tabIndex)) != null) {
            Uri parse = Uri.parse(this.feedUris.get(Integer.valueOf(tabIndex)));
            Bundle bundle = getContainer().getPageContext().getBundle();
            bundle.putString("feed_type", parse.getQueryParameter("feed_type"));
            bundle.putString("context", parse.getQueryParameter("context"));
            bundle.putString("biz_context", parse.getQueryParameter("biz_context"));
        }
        getPageContext().runOnDomThread(new TabSwitchTask(this, tabIndex));
        return true;
    }

    /**
     * Sends the tab request built by createRequest and handled by TabResponseCallback; called from
     * initProperties once and from loadNextPage.
     */
    public final void shouldHaveNext() {
        setRequestBuilder(this.requestBuilder);
        HashMap<String, Object> hashMap = new HashMap<>();
        MiscUtils.putEntries(hashMap, "cache", Boolean.FALSE, 1, "index");
        TLog.logi("MultiFeedModuleV2", "开始请求feed多tab");
        request(createRequest(hashMap), new TabResponseCallback(this));
    }

    /**
     * Sets noModuleTitle to true in the node's style data, creating the style and its data when
     * null; any error is swallowed and its trace printed only in debug builds.
     */
    public final void hideModuleTitle(ModuleCreateInfo<Node> moduleCreateInfo) {
        try {
            if (moduleCreateInfo.node.style == null) {
                moduleCreateInfo.node.style = new Style();
            }
            if (moduleCreateInfo.node.style.data == null) {
                moduleCreateInfo.node.style.data = new JSONObject();
            }
            moduleCreateInfo.node.style.data.put("noModuleTitle", Boolean.TRUE);
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Override // com.youku.arch.v2.core.module.GenericModule, com.youku.arch.v2.IModule
    public boolean hasNext() {
        return true;
    }

    @Override // com.youku.arch.v2.core.module.GenericModule, com.youku.arch.v2.IModule
    public void handleTitleComponent() {
    }

    @Override // com.youku.arch.v2.core.module.GenericModule, com.youku.arch.v2.IModule
    public void setIndex(final int i2) {
        // The bundle entry multiFeedModulePos is written later, on the UI thread, not before this
        // method returns.
        super.setIndex(i2);
        getPageContext().runOnUIThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MultiFeedModule.this.getPageContext().getBundle().putInt("multiFeedModulePos", i2);
            }
        });
    }

    /** A tab answer that can be shown: a module node with child nodes. */
    public boolean isValidResponse(JSONObject data) {
        // Checks one level of nodes only, where hasNodes requires three.
        return data != null && data.getJSONArray("nodes") != null && !data.getJSONArray("nodes").isEmpty();
    }

    /** Same as hideModuleTitle: a tab module shows no title of its own. */
    public void prepareModuleInfo(ModuleCreateInfo<Node> moduleCreateInfo) {
        hideModuleTitle(moduleCreateInfo);
    }

    /** Same as fillApiInfo: the tab module asks with this module's api and ms code unless it has its own. */
    public void bindModuleValue(BasicModuleValue basicModuleValue) {
        fillApiInfo(basicModuleValue);
    }

    /** The tab list was asked for and came, so a tab module may take its place in the page. */
    public boolean isTabReady() {
        // requested starts false and initLoadSuccess true, so this turns true once initProperties
        // sends the first request, as long as initLoadSuccess stays true.
        return requested && initLoadSuccess;
    }

    /** Marks the module's own loader as loading (true) or idle. */
    public void setLoading(boolean loading) {
        // Does nothing when the loader is not that BaseLoader type.
        if (mModuleLoader instanceof app.core.arch.page.loader.BaseLoader) {
            ((app.core.arch.page.loader.BaseLoader) mModuleLoader).mLoadingSate = loading ? 1 : 0;
        }
    }

    /**
     * The tab module in the page was replaced: the adapter found for the old one is dropped, so
     * the new module's adapter is looked up again (see getAdapters).
     */
    public static void resetChapterDataSource(MultiFeedModule multiFeedModule) {
        multiFeedModule.adapter = null;
        multiFeedModule.adapterIndex = 0;
    }

    /** Same as sendTabState: tells the tab bar the tab's state (e.g. "FAIL"). */
    public static void markTabFailed(MultiFeedModule multiFeedModule, String state, int tabIndex) {
        sendTabState(multiFeedModule, state, tabIndex);
    }
}
