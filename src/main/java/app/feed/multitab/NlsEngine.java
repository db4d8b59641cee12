package app.feed.multitab;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import java.io.Serializable;
import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Builds the tabs of a MultiFeedTabModule from its node (one child node per tab): the tab bar
 * component (type 14931) with the tabs' titles, then one module per tab, a loading placeholder
 * (type 14912) for every tab but the checked one, which gets its own feed data when it has any.
 * The checked tab's module is then added to the page. All or nothing: one bad tab means no tab bar
 * and the rocket of the page is stopped.
 */
public class NlsEngine implements Runnable {

    private static final int LOADING_TYPE = 14912;

    public final MultiFeedTabModule module;
    public final JSONObject nodeData;

    public NlsEngine(MultiFeedTabModule module, JSONObject nodeData) {
        this.module = module;
        this.nodeData = nodeData;
    }

    @Override
    public void run() {
        JSONArray nodes = nodeData == null ? null : nodeData.getJSONArray("nodes");
        if (nodes == null || nodes.isEmpty() || !buildTabBar(nodes)) {
            TLog.loge(MultiFeedTabModule.TAG, "未能创建标题");
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            createTabModule(nodes.getJSONObject(i), i);
        }
        IModule current = module.modules.get(module.currentIndex);
        if (current == null) {
            return;
        }
        module.getContainer().addModule(module.getContainer().getModules().size(), current, true);
        module.preloadModules();
    }

    /** The title of every tab, the checked one as current; false when a tab has no title. */
    private boolean buildTabBar(JSONArray nodes) {
        module.rawNodes = MiscUtils.logCreateArray(MultiFeedTabModule.TAG, "feed多tab开始构造标题数据");
        int checkedIndex = 0;
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject tabJson = nodes.getJSONObject(i);
            JSONObject tabData = tabJson == null ? null : tabJson.getJSONObject("data");
            String title = tabData == null ? null : tabData.getString("title");
            if (TextUtils.isEmpty(title)) {
                TLog.loge(MultiFeedTabModule.TAG, "feed多tab构造标题数据失败 i = " + i);
                return false;
            }
            boolean checked = tabData.getBooleanValue("checked");
            if (checked) {
                checkedIndex = i;
            }
            JSONObject titleNode = MiscUtils.jsonOf("title", title);
            MiscUtils.putCheckedState(checked, titleNode, "checked", tabData, "action", "action");
            module.rawNodes.add(titleNode);
        }
        module.currentIndex = checkedIndex;
        HashMap<String, Serializable> extend = new HashMap<>();
        extend.put("channels", module.rawNodes);
        extend.put("selectionPos", checkedIndex);
        extend.put("multi_tab_pos", checkedIndex);
        if (module.property != null) {
            module.property.setExtraExtend(extend);
        }
        ModuleCreateInfo info = DebugModule.buildSingleTypeNodeTree(14931, module.getPageContext());
        info.index = 0;
        try {
            ModuleComponent tabBar = module.createComponent(info);
            module.addComponent(0, tabBar, true);
            return true;
        } catch (Exception e) {
            MiscUtils.reportException(e, new StringBuilder().append("feed多tab标题组件创建异常：").append(e), MultiFeedTabModule.TAG);
            return false;
        }
    }

    /** The module of tab i: its own feed data for the current tab when it has any, else a placeholder. */
    private void createTabModule(JSONObject tabJson, int i) {
        String url = MiscUtils.getJsonString(module.rawNodes, i, "action", "value");
        if (!TextUtils.isEmpty(url)) {
            module.tabUrls.put(i, url);
        }
        JSONObject moduleNode = placeholder(tabJson.getJSONObject("data"), i);
        if (i == module.currentIndex && module.hasNodes(tabJson)) {
            module.wrapDualColumnNodes(tabJson);
            if (module.hasTabNodes(tabJson)) {
                moduleNode = tabJson;
            }
        }
        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
        info.node = DebugModule.buildNodeTree(moduleNode);
        info.type = moduleNode.getIntValue("type");
        info.index = module.getIndex() + 1;
        module.setNoModuleTitle(info);
        try {
            IModule tab = module.getContainer().createModule(info);
            module.fillModuleDefaults((BasicModuleValue) tab.getProperty());
            tab.setContainer(module.getContainer());
            tab.setIndex(info.index);
            if (tabJson.containsKey("type")) {
                ((BasicModuleValue) tab.getProperty()).getExtraExtend().put("type", tabJson.getIntValue("type"));
            }
            module.modules.put(i, tab);
            module.tabLoadedFlags.put(i, moduleNode.getBooleanValue("more"));
        } catch (Exception e) {
            MiscUtils.reportException(e, new StringBuilder().append("feed多tab第").append(i).append("个Module创建异常").append(e), MultiFeedTabModule.TAG);
        }
    }

    /** A loading module (module, component and item of type 14912) for tab pos. */
    private static JSONObject placeholder(JSONObject tabData, int pos) {
        JSONObject item = new JSONObject();
        JSONArray items = MiscUtils.createNodeArray(item, "type", LOADING_TYPE, 3, "level", item);
        JSONObject componentData = new JSONObject();
        JSONObject extend = new JSONObject();
        extend.put("mode", "LOADING");
        extend.put("pos", String.valueOf(pos));
        componentData.put("extend", extend);
        JSONObject component = new JSONObject();
        component.put("nodes", items);
        JSONArray components = MiscUtils.wrapAsArray(component, "data", componentData, component);
        MiscUtils.putTypeLevel(component, "type", LOADING_TYPE, 2, "level");
        JSONObject moduleNode = new JSONObject();
        moduleNode.put("data", tabData);
        moduleNode.put("nodes", components);
        moduleNode.put("more", false);
        MiscUtils.putTypeLevel(moduleNode, "type", LOADING_TYPE, 1, "level");
        return moduleNode;
    }
}
