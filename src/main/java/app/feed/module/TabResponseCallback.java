package app.feed.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.common.helpers.MiscUtils;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.loader.BaseLoader;
import app.home.arch.request.ResponseCallback;
import app.media.arch.core.create.ModuleCreateInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the tab-list request of a MultiFeedModule (sent by shouldHaveNext). A good answer
 * builds, on the DOM thread, the tab title component, one module per tab (the selected tab from
 * the answer's own nodes, the others as LOADING placeholders of type 14912 that TabSwitchTask
 * loads later) and shows the selected one right after the host. A bad or missing answer marks
 * the first load failed, so the host's loader may ask again, and stops the page's rocket.
 */
public class TabResponseCallback implements ResponseCallback {
    public static final String TAG = "MultiFeedModuleV2";

    public final MultiFeedModule module;

    public TabResponseCallback(MultiFeedModule module) {
        this.module = module;
    }

    @Override
    public void onResponse(IResponse response) {
        finishLoading();
        JSONObject data = null;
        if (response != null && response.isSuccess()) {
            TLog.logi(TAG, MiscUtils.newBuilder("feed多tab请求返回：").append(response.getRawData()).toString());
            try {
                data = module.extractTabData(response);
            } catch (Exception e) {
                data = null;
            }
        }
        if (data == null) {
            TLog.loge(TAG, "feed多tab请求失败");
            module.initLoadSuccess = false;
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
            return;
        }
        final JSONObject dataJson = data;
        try {
            module.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    buildTabs(dataJson);
                }
            });
        } catch (Exception e) {
            module.initLoadSuccess = false;
            TLog.loge(TAG, MiscUtils.newBuilder("feed多tab请求成功,但架构层出现异常：").append(e).append(DataUtils.getErrorInfoFromException(e)).toString());
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
        }
    }

    @Override
    public void onFilter(IResponse response) {
        finishLoading();
    }

    private void finishLoading() {
        if (module.mModuleLoader instanceof BaseLoader) {
            ((BaseLoader) module.mModuleLoader).mLoadingSate = 0;
        }
    }

    /** The tab titles, the title component and the tab modules, from data.nodes (one node per tab). */
    public final void buildTabs(JSONObject dataJson) {
        JSONArray jsonNodes = dataJson.getJSONArray("nodes");
        if (jsonNodes == null || jsonNodes.isEmpty()) {
            TLog.loge(TAG, "feed多tab没有返回正确的nodes数据");
            failFirstLoad();
            return;
        }
        module.tabs = MiscUtils.logCreateArray(TAG, "feed多tab开始构造标题数据");
        int selected = -1;
        for (int i = 0; i < jsonNodes.size(); i++) {
            JSONObject tabJson = jsonNodes.getJSONObject(i);
            JSONObject tabDataJson = tabJson != null ? tabJson.getJSONObject("data") : null;
            String title = tabDataJson != null ? tabDataJson.getString("title") : null;
            if (TextUtils.isEmpty(title)) {
                TLog.loge(TAG, "feed多tab构造标题数据失败 i = " + i);
                break;
            }
            boolean checked = tabDataJson.getBooleanValue("checked");
            if (checked) {
                selected = i;
            }
            JSONObject tab = MiscUtils.jsonOf("title", title);
            MiscUtils.putCheckedState(checked, tab, "checked", tabDataJson, "action", "action");
            tab.put("data", tabDataJson);
            tab.put("type", tabJson.get("type"));
            module.tabs.add(tab);
        }
        // A partial tab list is never shown.
        if (module.tabs.size() != jsonNodes.size()) {
            TLog.loge(TAG, "feed多tab构造标题数据失败 size = " + jsonNodes.size());
            failFirstLoad();
            return;
        }
        if (selected == -1) {
            TLog.loge(TAG, "服务端没有正确返回tab的选中状态，默认选中0");
            selected = 0;
        }
        module.currentIndex = selected;
        HashMap<String, Serializable> extend = new HashMap<>();
        extend.put("channels", module.tabs);
        extend.put("selectionPos", selected);
        extend.put("multi_tab_pos", selected);
        if (module.moduleValue2 != null) {
            module.moduleValue2.setExtraExtend(extend);
        }
        ModuleCreateInfo titleInfo = DebugModule.buildSingleTypeNodeTree(14931, module.getPageContext());
        titleInfo.index = 0;
        try {
            ModuleComponent titleComponent = module.createComponent(titleInfo);
            module.addComponent(0, titleComponent, true);
            TLog.logi(TAG, "feed多tab标题组件创建成功");
        } catch (Exception e) {
            TLog.loge(TAG, "feed多tab标题组件创建异常：" + e);
            failFirstLoad();
            return;
        }

        for (int i = 0; i < module.tabs.size(); i++) {
            JSONObject tab = module.tabs.getJSONObject(i);
            if (tab.getJSONObject("action") != null && !TextUtils.isEmpty(tab.getJSONObject("action").getString("value"))) {
                module.feedUris.put(i, tab.getJSONObject("action").getString("value"));
            }
            JSONObject moduleJson = null;
            if (i == selected) {
                // The selected tab renders from this answer; retryTab hands the same shape
                // ({"nodes":[module node]}) to TabModuleLoadTask.
                JSONObject wrapped = new JSONObject();
                JSONArray nodes = new JSONArray();
                nodes.add(jsonNodes.getJSONObject(i));
                wrapped.put("nodes", nodes);
                if (module.hasNodes(wrapped)) {
                    moduleJson = jsonNodes.getJSONObject(i);
                } else {
                    TLog.loge(TAG, MiscUtils.newBuilder("feed 接口数据错误:").append(dataJson.toJSONString()).toString());
                }
            }
            if (moduleJson == null) {
                moduleJson = placeholder(i, i == selected ? "FAIL" : "LOADING");
            }
            ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
            info.index = module.getIndex() + 1;
            info.node = DebugModule.buildNodeTree(moduleJson);
            info.type = moduleJson.getIntValue("type");
            try {
                module.hideModuleTitle(info);
                IModule tabModule = module.getContainer().createModule(info);
                module.fillApiInfo((BasicModuleValue) tabModule.getProperty());
                tabModule.setContainer(module.getContainer());
                tabModule.setIndex(info.index);
                module.modules.put(i, tabModule);
                module.loadMoreStates.put(i, moduleJson.getBooleanValue("more"));
            } catch (Exception e) {
                TLog.loge(TAG, "feed多tab第" + i + "个Module创建异常" + e);
            }
        }

        try {
            IModule current = module.modules.get(selected);
            module.getContainer().addModule(module.getIndex() + 1, current, false);
            module.initLoadSuccess = true;
            TLog.logi(TAG, "feed多tab第当前Module渲染成功");
        } catch (Exception e) {
            TLog.loge(TAG, "feed多tab第当前Module渲染异常：" + e);
            failFirstLoad();
        }
    }

    /** A tab module of type 14912 at levels 1 to 3 whose data carries the mode and the tab position. */
    public static JSONObject placeholder(int pos, String mode) {
        final int type = 14912;
        JSONObject leaf = new JSONObject();
        JSONArray leafNodes = MiscUtils.createNodeArray(leaf, "type", type, 3, "level", leaf);
        JSONObject loadingData = new JSONObject();
        Map<String, String> extendMap = MiscUtils.newMapOf("mode", mode);
        extendMap.put("pos", String.valueOf(pos));
        loadingData.put("extend", extendMap);
        JSONObject component = new JSONObject();
        component.put("nodes", leafNodes);
        MiscUtils.putTypeLevel(component, "type", type, 2, "level");
        JSONArray componentNodes = MiscUtils.wrapAsArray(component, "data", loadingData, component);
        JSONObject moduleJson = new JSONObject();
        moduleJson.put("nodes", componentNodes);
        moduleJson.put("type", type);
        moduleJson.put("level", 1);
        moduleJson.put("more", false);
        return moduleJson;
    }

    private void failFirstLoad() {
        module.initLoadSuccess = false;
        MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
    }
}
