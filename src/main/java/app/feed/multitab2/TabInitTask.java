package app.feed.multitab2;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.media.arch.core.create.ModuleCreateInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import java.util.Map;

/**
 * Runs on the DOM thread when a MultiTabFeedModule (type 15009) is first made: every tab node
 * (raw.nodes with data.title) gets a placeholder module of type 14912 in LOADING mode, its link
 * (action.value) is kept in tabUrls, the checked tab becomes current and its module is put right
 * after the host; TabLoadTask then requests the placeholder's data.
 */
public class TabInitTask implements Runnable {
    public static final int PLACEHOLDER_TYPE = 14912;

    public final MultiTabFeedModule module;
    public final JSONObject raw;

    public TabInitTask(MultiTabFeedModule module, JSONObject raw) {
        this.module = module;
        this.raw = raw;
    }

    @Override
    public void run() {
        JSONArray tabs = raw != null ? raw.getJSONArray("nodes") : null;
        if (tabs == null || tabs.isEmpty()) {
            TLog.loge(MultiTabFeedModule.TAG, "feed多tab没有返回正确的nodes数据");
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
            return;
        }
        int checked = 0;
        int count = 0;
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            JSONObject data = tab != null ? tab.getJSONObject("data") : null;
            if (data == null || TextUtils.isEmpty(data.getString("title"))) {
                continue;
            }
            if (data.getBooleanValue("checked")) {
                checked = count;
            }
            JSONObject action = data.getJSONObject("action") != null ? data.getJSONObject("action") : tab.getJSONObject("action");
            if (action != null && !TextUtils.isEmpty(action.getString("value"))) {
                module.tabUrls.put(count, action.getString("value"));
            }
            JSONObject placeholder = placeholder(count);
            ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
            info.node = DebugModule.buildNodeTree(placeholder);
            info.index = module.getIndex() + 1;
            info.type = PLACEHOLDER_TYPE;
            module.setNoModuleTitle(info);
            try {
                IModule tabModule = module.getContainer().createModule(info);
                module.fillModuleDefaults((BasicModuleValue) tabModule.getProperty());
                if (tabModule.getProperty() instanceof BasicModuleValue && tab.getIntValue("type") != 0) {
                    ((BasicModuleValue) tabModule.getProperty()).getExtraExtend().put("type", tab.getIntValue("type"));
                }
                tabModule.setContainer(module.getContainer());
                tabModule.setIndex(info.index);
                module.tabModules.put(count, tabModule);
                module.tabLoaded.put(count, false);
            } catch (Exception e) {
                TLog.loge(MultiTabFeedModule.TAG, "feed多tab第" + count + "个Module创建异常" + e);
            }
            count++;
        }
        if (!module.isTabIndexValid(checked)) {
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
            return;
        }
        module.currentTab = checked;
        MultiTabFeedModule.switchTabModule(module, checked);
    }

    /** A tab module of type 14912 at levels 1 to 3 whose data carries mode LOADING and the tab position. */
    public static JSONObject placeholder(int pos) {
        JSONObject leaf = new JSONObject();
        JSONArray leafNodes = MiscUtils.createNodeArray(leaf, "type", PLACEHOLDER_TYPE, 3, "level", leaf);
        JSONObject loadingData = new JSONObject();
        Map<String, String> extend = MiscUtils.newMapOf("mode", "LOADING");
        extend.put("pos", String.valueOf(pos));
        loadingData.put("extend", extend);
        JSONObject component = new JSONObject();
        component.put("nodes", leafNodes);
        MiscUtils.putTypeLevel(component, "type", PLACEHOLDER_TYPE, 2, "level");
        JSONArray componentNodes = MiscUtils.wrapAsArray(component, "data", loadingData, component);
        JSONObject moduleJson = new JSONObject();
        moduleJson.put("nodes", componentNodes);
        moduleJson.put("type", PLACEHOLDER_TYPE);
        moduleJson.put("level", 1);
        moduleJson.put("more", false);
        return moduleJson;
    }
}
