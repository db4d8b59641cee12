/*
 * Builds a tabbed feed from one server node and manages its tabs. buildTabs runs on the DOM thread
 * and reads the parent's "nodes" array into the tabs array. It adds a title component and a
 * divider, then creates one child module per tab and appends only the selected tab's module to the
 * container. A "switchTab" message saves the leaving tab's more flag, copies the new tab's request
 * fields into the shared requestBuilder and moduleValue's extraExtend, updates the page bundle
 * from the tab schema, and hands the swap to TabSwitchTask. loadTab requests one tab through the
 * same requestBuilder and either posts TabRenderTask or sets the tab's status to FAIL, all keyed
 * by the same tab index that selectedPos, tabModules, tabSchemas and moreFlags share.
 */
package app.feed.multitab;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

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
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.home.arch.request.ResponseCallback;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.media.arch.core.loader.BaseModuleLoader;
import app.columbus.request.ColumbusRequestBuilder;
import app.log3.Logger2;
import app.task.util.AppUtils2;
import app.recycler.delegate.adapter.AdapterGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab maps and the tabs array below all use the same zero-based tab index, which is the
 * position of the node in the server's "nodes" array.
 */
public class MultiFeedModule extends GenericModule {
    /**
     * Volatile because it is written on the DOM thread in buildTabs and on the message path in
     * onMessage, and read from both.
     */
    public volatile int selectedPos = 0;
    /**
     * Filled in buildTabs. A tab whose module creation threw has no entry here, so switching to it
     * is rejected.
     */
    public HashMap<Integer, IModule> tabModules = new HashMap<>();
    /**
     * Holds entries only for tabs whose action.value is non-empty, so a lookup may return null.
     */
    public HashMap<Integer, String> tabSchemas = new HashMap<>();
    public BasicModuleValue moduleValue;
    /**
     * One object per server tab node, holding title, checked state, action, data and type. It is
     * rebuilt from scratch in each buildTabs run.
     */
    public JSONArray tabs;
    /**
     * Starts true and becomes false only when building or rendering the selected tab fails.
     * loadNextPage sends a request only while it is false.
     */
    public boolean initLoadSuccess = true;
    public ColumbusRequestBuilder requestBuilder;
    /**
     * Per-tab more flag: set from the node's "more" value when built, and from the leaving tab's
     * hasNext when switching away.
     */
    public HashMap<Integer, Boolean> moreFlags = new HashMap<>();
    /**
     * Set to true on the first initProperties call; later calls only log. It triggers no request
     * itself.
     */
    public boolean requestInitLoad;

    /**
     * Set together with adapter in getAdapters, once this module's first adapter is found in the
     * page container's adapter group.
     */
    public int adapterPos = 0;
    public VBaseAdapter adapter;

    public MultiFeedModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void createComponents(List list) {
        // Builds tabs only when the property has at least one child, that child has a parent, the
        // child's level is 1, and the property type is one of the two accepted types.
        boolean shouldBuildData = getProperty() != null && getProperty().getChildren() != null && getProperty().getChildren().size() > 0 && getProperty().getChildren().get(0).getParent() != null && getProperty().getChildren().get(0).getLevel() == 1 && (getProperty().getType() == 15021 || getProperty().getType() == 15023);
        if (shouldBuildData) {
            // The parent's raw JSON is expected to hold the "nodes" array, where each entry
            // becomes one tab.
            JSONObject rawData = getProperty().getChildren().get(0).getParent().getRawJson();
            TLog.logi("UPGCMultiFeedModule", "initTab");
            buildTabs(rawData);
        }
        // buildTabs only posts work to the DOM thread, so the title, divider and tab modules are
        // added after this super call has run.
        super.createComponents(list);
    }

    @Override
    public void initLoader() {
        // Only loadNextPage does work; load and both result handlers are intentionally empty.
        mModuleLoader = new BaseModuleLoader(this) {
            @Override
            public void load(Map<String, Object> params) {

            }

            @Override
            public void loadNextPage() {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("UPGCMultiFeedModule", MiscUtils.newBuilder("loadNextPage ..... isLoading():").append(isLoading()).append(" isInitLoadSuccess:").append(initLoadSuccess).toString());
                }
                // Requests only when not already loading and the initial render failed. With
                // initLoadSuccess true, this method does nothing.
                boolean shouldLoadPage = !isLoading() && !initLoadSuccess;
                if (shouldLoadPage) {
                    // The loader state is set before the request is sent.
                    mLoadingSate = 1;
                    MultiFeedModule.this.setRequestBuilder(requestBuilder);
                    Map<String, Object> params = new HashMap<>();
                    MiscUtils.putParams(params, "cache", false, 1, "index");
                    TLog.logi("UPGCMultiFeedModule", "开始请求feed多tab");
                    // The response is handled by NextPageLoadCallback, which is bound to this
                    // module.
                    MultiFeedModule.this.request(MultiFeedModule.this.createRequest(params), new NextPageLoadCallback(MultiFeedModule.this));
                }
            }

            @Override
            public void handleLoadSuccess(IResponse iResponse, int i) {

            }

            @Override
            public void handleLoadFailure(IResponse iResponse) {

            }
        };
    }


    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        // The cast assumes this module's property is a BasicModuleValue. buildTabs, onMessage and
        // the bundle runnable below all read it through moduleValue.
        moduleValue = (BasicModuleValue) mProperty;
        // A single builder per property init. Every tab request and every switchTab update goes
        // through it.
        requestBuilder = new ColumbusRequestBuilder(getPageContext());

        // Runs on the UI thread and copies feedType, context and biz_context from extraExtend into
        // the page bundle keys feed_type, context and biz_context. switchTab may later overwrite
        // these keys.
        getContainer().getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (moduleValue != null && moduleValue.getExtraExtend() != null) {
                    Bundle bundle = getContainer().getPageContext().getBundle();
                    bundle.putString("feed_type", (String) moduleValue.getExtraExtend().get("feedType"));
                    bundle.putString("context", (String) moduleValue.getExtraExtend().get("context"));
                    bundle.putString("biz_context", (String) moduleValue.getExtraExtend().get("biz_context"));
                }
            }
        });

        // The first call sets the flag; repeated calls only log a duplicate-request message.
        boolean shouldRequestInitLoad = !requestInitLoad;
        if (shouldRequestInitLoad) {
            TLog.logi("UPGCMultiFeedModule", "准备请求feed多tab");
            requestInitLoad = true;
        } else {
            TLog.logi("UPGCMultiFeedModule", "重复发起feed多tab请求 return");
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "switchTab": {
                // This is posted before any validation, so it is sent even when the switch is then
                // rejected.
                getPageContext().getEventBus().post(new Event("NOTIFY_FEED_PAGE_DESTROY"));
                TLog.logi("UPGCMultiFeedModule", "switchTab:" + data.get("params"));
                // data must carry an Integer tab index under "params".
                int pos = (int) data.get("params");
                // Rejects the switch and returns false without touching selectedPos when the
                // target tab has no created module.
                boolean shouldSwitchTab = tabModules == null || !tabModules.containsKey(pos) || tabModules.get(pos) == null;
                if (shouldSwitchTab) {
                    TLog.loge("UPGCMultiFeedModule", "feed多tab占位抽屉未初始化");
                    return false;
                }
                IModule currentModule = tabModules.get(selectedPos);
                // Saves the leaving tab's paging state. A tab still showing the 14912 placeholder
                // type that buildTabs creates is recorded as having no more pages.
                boolean isValidModule = currentModule != null && currentModule.getType() != 14912;
                if (isValidModule) {
                    moreFlags.put(selectedPos, currentModule.hasNext());
                } else {
                    moreFlags.put(selectedPos, false);
                }
                // Loadmore state is reset before the switch so the footer state is not carried
                // over to the new tab.
                MiscUtils.postEvent("RESET_LOADMORE_STATE", getPageContext().getEventBus());

                // Updated before the copies below so that tabs, tabSchemas and TabSwitchTask all
                // use the new tab.
                selectedPos = pos;

                // Skips the field copy when the index is past the end of tabs.
                boolean multiTabValid = tabs.size() > selectedPos;
                if (multiTabValid) {
                    // copy the selected tab's request fields into the builder and the module's extra extend
                    JSONObject tabData = tabs.getJSONObject(selectedPos).getJSONObject("data");
                    if (tabData != null) {
                        if (requestBuilder.params2 == null) {
                            requestBuilder.params2 = new HashMap<>();
                        }
                        // Each key is overwritten. fastjson's getString returns null for an absent
                        // key, so a missing field clears the old value instead of keeping it.
                        requestBuilder.params2.put("apiName", tabData.getString("apiName"));
                        requestBuilder.params2.put("mscode", tabData.getString("mscode"));
                        requestBuilder.params2.put("bizKey", tabData.getString("bizKey"));
                        requestBuilder.params2.put("nodeKey", tabData.getString("nodeKey"));
                        requestBuilder.params2.put("bizContext", tabData.getString("bizContext"));
                        requestBuilder.params2.put("session", tabData.getString("session"));
                        if (moduleValue.extraExtend == null) {
                            moduleValue.extraExtend = new HashMap<>();
                        }
                        // putAll copies every entry of params2 into extraExtend, not only the six
                        // keys set just above.
                        moduleValue.extraExtend.putAll(requestBuilder.params2);
                    }
                }

                // When the new tab has a schema, its query parameters replace the bundle values
                // set in initProperties. An absent parameter is written as null.
                boolean shouldClosePopUp = tabSchemas != null && tabSchemas.get(selectedPos) != null;
                if (shouldClosePopUp) {
                    Uri uri = Uri.parse(tabSchemas.get(selectedPos));
                    Bundle bundle = getContainer().getPageContext().getBundle();
                    bundle.putString("feed_type", uri.getQueryParameter("feed_type"));
                    bundle.putString("context", uri.getQueryParameter("context"));
                    bundle.putString("biz_context", uri.getQueryParameter("biz_context"));
                }

                // The actual module swap is done by TabSwitchTask on the DOM thread.
                getPageContext().runOnDomThread(new TabSwitchTask(this, selectedPos));
            }
            break;
            case "FEED_REFRESH_CLICK": {
                // Retry sent from the tab's no-network or empty view. It reloads only the tab
                // index given in "params".
                int pos = (int) data.get("params");
                TLog.logd("UPGCMultiFeedModule", "点击无网空图触发feed请求重试,位置为：" + pos);
                loadTab(pos);
            }
            break;
            default: {
                return super.onMessage(eventType, data);
            }
        }
        // Both handled events return true; every other event goes to the superclass.
        return true;
    }

    @Override
    public void onRemove() {
        // The index is captured before super.onRemove, because removal can change this module's
        // position.
        final int pos = getIndex();
        super.onRemove();
        getPageContext().runOnUIThread(new Runnable() {
            public void run() {
                getContainer().updateContentAdapter();
                List<IModule> list = getContainer().getModules();

                // There must be a module after pos; for example, pos 2 requires at least 4
                // modules.
                boolean shouldBuildData = list != null && list.size() > pos + 1;
                if (shouldBuildData) {
                    IModule nextModule = list.get(pos + 1);
                    IModule multiModule = list.get(pos);
                    boolean isValidModule = multiModule instanceof MultiFeedModule && nextModule.getComponents() != null;
                    // The next module is refreshed only when the module now at pos is a
                    // MultiFeedModule that owns it as a tab module.
                    if (isValidModule && ((MultiFeedModule) multiModule).tabModules.containsValue(nextModule)) {
                        // Components are cast unchecked to ModuleComponent. Each non-null
                        // component with an adapter gets its items re-set and notifies.
                        for (ModuleComponent c : (List<ModuleComponent>) nextModule.getComponents()) {
                            boolean isValidComponent = c != null && c.getAdapter() != null;
                            if (isValidComponent) {
                                c.getAdapter().setData(c.getItems()).notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public boolean hasNext() {
        // Always reports more data; actual paging is decided in the loader's loadNextPage.
        return true;
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The index is written to the page bundle key multiFeedModulePos on the UI thread,
                // after super.setIndex has already run.
                getPageContext().getBundle().putInt("multiFeedModulePos", index);
            }
        });
    }

    public static void postDelayedLoad(MultiFeedModule module) {
        // The load is skipped entirely when there is no page context or UI handler.
        boolean isValidContext = module.getPageContext() != null && module.getPageContext().getUIHandler() != null;
        if (isValidContext) {
            Handler handler = module.getPageContext().getUIHandler();
            Runnable task = new DelayedLoadTask(module);
            // DelayedLoadTask runs 500 ms later on the UI handler.
            handler.postDelayed(task, 500);
        }
    }

    public static void postTabStatus(MultiFeedModule module, String status, int pos) {
        // TabStatusTask applies the status to tab pos on the UI thread.
        module.getPageContext().runOnUIThread(new TabStatusTask(module, pos, status));
    }

    @Override
    public void handleTitleComponent() {

    }

    /**
     * 填充默认值
     */
    public final void fillModuleDefaults(BasicModuleValue moduleValue) {
        // A null value is ignored.
        if (moduleValue == null) {
            return;
        }
        // Fills only empty fields, so values already on the module win. For example, apiName "" is
        // replaced with requestBuilder.getApiName(), while a set mscode is left unchanged.
        boolean needsApiName = TextUtils.isEmpty(moduleValue.apiName);
        if (needsApiName) {
            moduleValue.apiName = requestBuilder.getApiName();
        }
        boolean needsMscode = TextUtils.isEmpty(moduleValue.mscode);
        if (needsMscode) {
            moduleValue.mscode = requestBuilder.getMsCode();
        }
    }

    public final JSONObject extractTabData(IResponse response) {
        // Walks response.data, then data[mscode], then its "data" object, and returns null if any
        // level is missing.
        JSONObject data = response.getJsonObject().getJSONObject("data");
        boolean containsMscode = data != null && data.containsKey(requestBuilder.getMsCode());
        if (containsMscode) {
            JSONObject mscodeData = data.getJSONObject(requestBuilder.getMsCode());

            boolean isValidMscodeData = mscodeData != null;
            if (isValidMscodeData) {
                return mscodeData.getJSONObject("data");
            }
        }
        return null;
    }

    public final void buildTabs(final JSONObject dataJson) {
        try {
            // The whole build runs later on the DOM thread. The outer catch only sees exceptions
            // thrown while posting, not exceptions thrown inside run.
            getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    boolean isBuildSucc = false;
                    String tabSchema = null;
                    JSONArray jsonNodes = dataJson.getJSONArray("nodes");
                    boolean isValidJsonNodes = jsonNodes != null && !jsonNodes.isEmpty();
                    if (isValidJsonNodes) {
                        String tag = "UPGCMultiFeedModule";
                        String message = "feed多tab开始构造标题数据";
                        // tabs is replaced with a new array each time this runs.
                        tabs = MiscUtils.logCreateArray(tag, message);
                        // -1 means no checked tab has been seen yet. If several tabs are checked,
                        // the last one wins.
                        int defaultFocus = -1;
                        for (int i = 0; i < jsonNodes.size(); i++) {
                            JSONObject tabJson = jsonNodes.getJSONObject(i);

                            // The loop stops at the first null tab, null data or empty title. tabs
                            // then ends up shorter than the node array, and the whole build fails.
                            boolean isInvalidTab = tabJson == null;
                            if (isInvalidTab) {
                                Logger2.logErrorWithTag("UPGCMultiFeedModule", MiscUtils.withIndex("feed多tab构造标题数据失败 tabJson == null i = ", i));
                                break;
                            }

                            JSONObject tabDataJson = tabJson.getJSONObject("data");
                            boolean isInvalidTabData = tabDataJson == null;
                            if (isInvalidTabData) {
                                Logger2.logErrorWithTag("UPGCMultiFeedModule", MiscUtils.withIndex("feed多tab构造标题数据失败 tabDataJson == null i = ", i));
                                break;
                            }

                            String title = tabDataJson.getString("title");

                            // The checked state is read before the title check, so a checked tab
                            // with an empty title still sets defaultFocus before the loop breaks.
                            boolean checked = tabDataJson.getBooleanValue("checked");
                            if (checked) {
                                defaultFocus = i;
                            }

                            boolean isInvalidTitle = TextUtils.isEmpty(title);
                            if (isInvalidTitle) {
                                Logger2.logErrorWithTag("UPGCMultiFeedModule", MiscUtils.withIndex("feed多tab构造标题数据失败 title == null i = ", i));
                                break;
                            }
                            JSONObject tab = MiscUtils.jsonOf("title", title);

                            MiscUtils.putCheckedState(checked, tab, "checked", tabDataJson, "action", "action");
                            tab.put("data", tabDataJson);
                            tab.put("type", tabJson.get("type"));
                            tabs.add(tab);
                        }
                        // Succeeds only if every node became a tab. For example, with 3 nodes
                        // where the second has no title, only 1 tab is built and the build fails.
                        boolean isBuildSuccess = tabs.size() == jsonNodes.size();
                        if (isBuildSuccess) {
                            // When no tab is marked checked, the first tab is selected.
                            if (defaultFocus == -1) {
                                TLog.loge("UPGCMultiFeedModule", "服务端没有正确返回tab的选中状态，默认选中0");
                                defaultFocus = 0;
                            }
                            selectedPos = defaultFocus;
                            // The extend map carries the tab list under "channels" and the
                            // selected index under both "selectionPos" and "multi_tab_pos".
                            HashMap<String, Serializable> extend = new HashMap<>();
                            extend.put("channels", tabs);
                            extend.put("selectionPos", selectedPos);
                            extend.put("multi_tab_pos", selectedPos);
                            MiscUtils.logWithSuffix(new StringBuilder().append("feed多tab当前选中第"), selectedPos, "个tab", "UPGCMultiFeedModule");
                            if (moduleValue != null) {
                                moduleValue.setExtraExtend(extend);
                            }
                            // The title component type follows the property type: 15021 gives
                            // 14911, and the other accepted type gives 14931.
                            int type = getProperty().getType() == 15021 ? 14911 : 14931;
                            ModuleCreateInfo info = DebugModule.buildSingleTypeNodeTree(type, getPageContext());
                            // The title goes at component index 0 and the divider at index 1.
                            info.index = 0;
                            TLog.logi("UPGCMultiFeedModule", "feed多tab标题数据构造完成");
                            boolean isCreateSuccess = false;
                            ModuleComponent moduleComponent;
                            try {
                                moduleComponent = createComponent(info);
                                TLog.logi("UPGCMultiFeedModule", "feed多tab标题组件创建完成");
                                addComponent(0, moduleComponent, true);
                                isCreateSuccess = true;
                                TLog.logi("UPGCMultiFeedModule", "feed多tab标题组件创建成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                MiscUtils.reportException(e, new StringBuilder().append("feed多tab标题组件创建异常：").append(e), "UPGCMultiFeedModule");
                            }
                            // The divider and all tab modules are built only when the title
                            // component was added without an exception.
                            isBuildSucc = isCreateSuccess;
                        } else {
                            String tag1 = "UPGCMultiFeedModule";
                            String concat = MiscUtils.newBuilder("feed多tab构造标题数据失败 jsonArray size = ").append(jsonNodes.size()).toString();
                            TLog.loge(tag1, concat);
                        }
                    } else {
                        TLog.loge("UPGCMultiFeedModule", "feed多tab没有返回正确的nodes数据");
                    }

                    boolean shouldInsertDivider = isBuildSucc;
                    if (shouldInsertDivider) {
                        // A divider failure is only reported; tab modules are still created after
                        // it.
                        ModuleCreateInfo<Node> dividerInfo = DebugModule.buildSingleTypeNodeTree(14903, getPageContext());
                        dividerInfo.index = 1;
                        try {
                            ModuleComponent moduleComponent = createComponent(dividerInfo);
                            TLog.logi("UPGCMultiFeedModule", "feed多tab标题组件间隔创建");
                            addComponent(1, moduleComponent, true);
                            TLog.logi("UPGCMultiFeedModule", "feed多tab标题组件间隔创建成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            MiscUtils.reportException(e, new StringBuilder().append("feed多tab标题组件间隔创建异常：").append(e), "UPGCMultiFeedModule");
                        }

                        for (int i = 0; i < tabs.size(); ++i) {
                            boolean shouldCreateSchema = tabs.getJSONObject(i) != null && tabs.getJSONObject(i).getJSONObject("action") != null;
                            if (shouldCreateSchema) {
                                // The schema comes from tabs[i].action.value and is stored only
                                // when non-empty.
                                boolean isSchemaValid = !TextUtils.isEmpty(MiscUtils.getJsonString(tabs, i, "action", "value"));
                                if (isSchemaValid) {
                                    tabSchema = MiscUtils.getJsonString(tabs, i, "action", "value");
                                    tabSchemas.put(i, tabSchema);
                                }
                            }
                            TLog.logi("UPGCMultiFeedModule", MiscUtils.buildIndexedMessage("feed多tab开始创建第", i, "个Module,feed schema = ").append(tabSchemas.get(i)).toString());

                            ModuleCreateInfo info = new ModuleCreateInfo(getPageContext());
                            // Every tab module gets the index right after this module. Only one of
                            // them is in the container at a time, so they share that slot; for
                            // example, with this module at 4, each tab module gets 5.
                            int moduleIndex = info.index = getIndex() + 1;

                            JSONObject initJson = new JSONObject();
                            final int INITIAL_TYPE = 14912;
                            // Builds the placeholder tree: tempStructure (type 14912, level 1,
                            // more false) holds nodes at levels 2 and 3 of the same type. The
                            // first child's data.extend carries mode LOADING.
                            JSONArray innerNode = MiscUtils.createNodeArray(initJson, "type", INITIAL_TYPE, 3, "level", initJson);
                            JSONObject loadingData = new JSONObject();
                            loadingData.put("extend", MiscUtils.newMapOf("mode", "LOADING"));
                            ((Map) loadingData.get("extend")).put("pos", String.valueOf(i));

                            JSONObject temp = new JSONObject();
                            temp.put("nodes", innerNode);
                            MiscUtils.putTypeLevel(temp, "type", INITIAL_TYPE, 2, "level");


                            JSONArray dataArray = MiscUtils.wrapAsArray(temp, "data", loadingData, temp);

                            JSONObject tempStructure = new JSONObject();
                            tempStructure.put("nodes", dataArray);
                            tempStructure.put("type", INITIAL_TYPE);
                            tempStructure.put("level", 1);
                            tempStructure.put("more", false);

                            // The selected tab uses its server node when hasNodeAt accepts it.
                            // Otherwise its placeholder switches from LOADING to FAIL.
                            if (i == selectedPos) {
                                boolean hasSelectedNode = hasNodeAt(dataJson, selectedPos);

                                if (hasSelectedNode) {
                                    tempStructure = dataJson.getJSONArray("nodes").getJSONObject(selectedPos);
                                } else {
                                    String errorMessage = MiscUtils.newBuilder("feed 接口数据错误:").append(dataJson.toJSONString()).toString();
                                    TLog.loge("UPGCMultiFeedModule", errorMessage);
                                    tempStructure.getJSONArray("nodes").getJSONObject(0).getJSONObject("data").getJSONObject("extend").put("mode", "FAIL");
                                }
                            }
                            info.node = DebugModule.buildNodeTree(tempStructure);

                            // The type comes from whichever structure was used: server data for a
                            // valid selected tab, and 14912 for every placeholder.
                            info.type = tempStructure.getIntValue("type");
                            StringBuilder message = MiscUtils.buildIndexedMessage("feed多tab第", i, "个Module数据完成构造,类型为:");
                            MiscUtils.logTypedMessage(message, info.type, "UPGCMultiFeedModule");
                            try {
                                // The module title is hidden before createModule so the created
                                // module sees the noModuleTitle flag.
                                hideModuleTitle(info);
                                IModule module = getContainer().createModule(info);
                                fillModuleDefaults((BasicModuleValue) module.getProperty());
                                module.setContainer(getContainer());
                                module.setIndex(moduleIndex);
                                // If any step above throws, this tab gets no entry in tabModules
                                // or moreFlags.
                                tabModules.put(i, module);
                                // Placeholders store false here; the selected tab stores the
                                // server's "more" value.
                                moreFlags.put(i, tempStructure.getBooleanValue("more"));
                                TLog.logi("UPGCMultiFeedModule", "feed多tab第" + i + "个Module创建成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                MiscUtils.reportException(e, new StringBuilder().append("feed多tab第").append(i).append("个Module创建异常").append(e), "UPGCMultiFeedModule");
                            }

                        }

                        try {
                            TLog.logi("UPGCMultiFeedModule", "feed多tab第开始渲染当前Module");
                            IModule iModule = tabModules.get(selectedPos);
                            // Only the selected tab's module is appended at the end of the
                            // container. The others stay in tabModules until switched to.
                            getContainer().addModule(getContainer().getModules().size(), iModule, false);
                            TLog.logi("UPGCMultiFeedModule", "feed多tab第当前Module渲染成功");
                            initLoadSuccess = true;
                        } catch (Exception e) {
                            // On failure, loadNextPage's retry path is opened and the page is told
                            // to stop via the posted event.
                            initLoadSuccess = false;
                            TLog.logi("UPGCMultiFeedModule", MiscUtils.buildExceptionMessage("feed多tab第当前Module渲染异常：", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", getPageContext().getEventBus());
                        }
                    } else {
                        // Reached when nodes was empty or missing, or when the title build failed.
                        TLog.loge("UPGCMultiFeedModule", "未能创建标题");
                        initLoadSuccess = false;
                        MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", getPageContext().getEventBus());
                    }
                }
            });
        } catch (Exception e) {
            // This path is hit only when posting to the DOM thread throws.
            initLoadSuccess = false;
            String tag = "UPGCMultiFeedModule";
            String message = MiscUtils.buildExceptionMessage("feed多tab请求成功,但架构层出现异常：", e).append(DataUtils.getErrorInfoFromException(e)).toString();
            TLog.loge(tag, message);
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", getPageContext().getEventBus());
        }
    }

    /**
     * 限制多tab下二级页模块标题
     */
    public final void hideModuleTitle(ModuleCreateInfo<Node> info) {
        try {
            // A missing style or style data is created. Any throwable is swallowed and only
            // printed in debug builds.
            if (info.node.style == null) {
                info.node.style = new Style();
            }
            if (info.node.style.data == null) {
                info.node.style.data = new JSONObject();
            }
            // The flag is put into the node's style data, which the caller then passes to
            // createModule.
            info.node.style.data.put("noModuleTitle", true);
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks three levels of "nodes": json.nodes[pos].nodes[0].nodes must be a non-empty array.
     * pos indexes the outer level and must lie inside that array, because
     * fastjson's getJSONObject indexes the underlying list directly.
     */
    public final boolean hasNodeAt(JSONObject json, int pos) {
        // For example, {"nodes":[{"nodes":[{"nodes":[{}]}]}]} with pos 0 passes, while an empty
        // innermost array fails.
        boolean valid = json != null && json.containsKey("nodes") && json.getJSONArray("nodes") != null && !json.getJSONArray("nodes").isEmpty();
        if (valid) {
            JSONObject node = json.getJSONArray("nodes").getJSONObject(pos);
            return node != null && node.containsKey("nodes") && node.getJSONArray("nodes") != null && !node.getJSONArray("nodes").isEmpty() && node.getJSONArray("nodes").getJSONObject(0).containsKey("nodes") && node.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes") != null && !node.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").isEmpty();
        }
        return false;
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        // The adapters are returned at once; the anchor lookup runs later on the UI thread.
        List adapters = super.getAdapters();
        getPageContext().runOnUIThread(new Runnable() {
            public void run() {
                boolean shouldProcess = adapters != null && adapters.size() > 0;
                if (shouldProcess) {
                    AdapterGroup pairList = AdapterGroup.of(getPageContext().getPageContainer());
                    // Finds the first adapter-group pair whose adapter is this module's first
                    // adapter. It stores that index and adapter, posts ROCKET_ANCHOR_MUILT_FEED
                    // with both, and then stops.
                    for (int i = 0; i < pairList.size; i++) {
                        Pair pair = pairList.getPair(i);
                        if (pair != null && pair.second == adapters.get(0)) {
                            adapterPos = i;
                            adapter = (VBaseAdapter) adapters.get(0);
                            Event event = new Event("ROCKET_ANCHOR_MUILT_FEED");
                            event.data = new Pair(adapter, adapterPos);
                            getPageContext().getEventBus().post(event);
                            return;
                        }
                    }
                }
            }
        });
        return adapters;

    }

    public final void loadTab(int pos) {
        // The LOADING status is posted to the UI before the request is built.
        getPageContext().runOnUIThread(new TabStatusTask(this, pos, "LOADING"));
        final int finalPos = pos;
        Map<String, Object> params = new HashMap();
        MiscUtils.putParams(params, "cache", false, 1, "index");
        // pos must be a valid index into tabs.
        JSONObject jsonContent = tabs.getJSONObject(pos);

        boolean hasValidAction = jsonContent.getJSONObject("action") != null;
        if (hasValidAction) {
            // The tab's action.value becomes the request URI. Without an action, there is no "uri"
            // entry, and parseQueryBundle is called with null.
            Uri uri = Uri.parse(jsonContent.getJSONObject("action").getString("value"));
            params.put("uri", uri);
        }

        Bundle bundle = AppUtils2.parseQueryBundle((Uri) params.get("uri"));

        boolean shouldHandleBundle = bundle != null;
        // The URI's query bundle is set on the shared builder under "params" before the build.
        if (shouldHandleBundle) {
            HashMap<String, Object> bundleCopy = new HashMap<>();
            bundleCopy.put("params", bundle);
            requestBuilder.setRequestParams(bundleCopy);
        }
        request(requestBuilder.build(params), new ResponseCallback() {
            @Override
            public void onFilter(IResponse response) {

            }

            @Override
            public void onResponse(IResponse response) {
                boolean hasNodes = false;
                JSONObject nodes = null;
                if (response.isSuccess()) {
                    JSONObject nodeLevel00 = null;
                    TLog.logi("UPGCMultiFeedModule", MiscUtils.newBuilder("feed多tab第").append(finalPos).append("个tab请求返回：").append(response.getRawData()).toString());
                    try {
                        // Looks for the level-0 node for the builder's mscode. If it is absent,
                        // the level-1 node is wrapped in a new object's nodes array, which stays
                        // empty if that node is also absent. An exception leaves hasNodes false.
                        nodeLevel00 = c.q0.g4.util.AppUtils2.findLevelNode(requestBuilder.getMsCode(), response.getJsonObject(), 0);
                        if (nodeLevel00 == null) {
                            JSONObject nodeLevel01 = c.q0.g4.util.AppUtils2.findLevelNode(requestBuilder.getMsCode(), response.getJsonObject(), 1);
                            nodeLevel00 = new JSONObject();
                            JSONArray array00NN = new JSONArray();
                            if (nodeLevel01 != null) {
                                array00NN.add(nodeLevel01);
                            }
                            nodeLevel00.put("nodes", array00NN);
                        }
                        hasNodes = true;
                    } catch (Exception e) {
                    }
                    // Rendering requires nodeLevel00.nodes[0].nodes[0].nodes to be a non-empty
                    // array; any other shape marks the tab FAIL.
                    if (hasNodes && hasNodeAt(nodeLevel00, 0)) {
                        nodes = nodeLevel00;
                        MiscUtils.logPosition("feed多tab第", finalPos, "个tab开始渲染", "UPGCMultiFeedModule");

                        try {
                            // TabRenderTask renders the data into tab finalPos on the DOM thread.
                            // If posting it throws, the tab is set to FAIL.
                            getPageContext().runOnDomThread(new TabRenderTask(MultiFeedModule.this, nodes, finalPos));
                        } catch (Exception e) {
                            String message = MiscUtils.buildExceptionMessageAt("feed第", finalPos, "个tab请求成功,但架构层出现异常:", e).append(DataUtils.getErrorInfoFromException(e)).toString();
                            TLog.loge("UPGCMultiFeedModule", message);

                            getPageContext().runOnUIThread(new TabStatusTask(MultiFeedModule.this, finalPos, "FAIL"));
                        }
                    } else {
                        String message = MiscUtils.newBuilder("feed多tab请求返回数据解析异常:").append(response.getRawData()).toString();
                        TLog.loge("UPGCMultiFeedModule", message);

                        getPageContext().runOnUIThread(new TabStatusTask(MultiFeedModule.this, finalPos, "FAIL"));
                    }
                } else {
                    TLog.loge("UPGCMultiFeedModule", "feed多tab请求失败");
                    // A failed request also ends with the FAIL status on the same tab index.
                    MultiFeedModule.postTabStatus(MultiFeedModule.this, "FAIL", pos);
                }
            }
        });
    }
}
