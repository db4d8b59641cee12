/*
 * Reads the "nodes" array of a multi-tab feed response, turns each titled node's data into a tab
 * entry on the TabModule, and records which tab is marked checked. The tab list and selection then
 * go into selectedIndex and the module value's extra map, after which a title component is created
 * and added to the module at index 0. If the response has no nodes or that component cannot be
 * created, a stop event is posted on the page's event bus instead.
 */
package app.feed.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.module.GenericModule;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Builds the tab title component of a multi-tab feed from the "nodes" of a response.
 */
record TabTitleBuilder (TabModule module, JSONObject json) implements Runnable{

    @Override
    public void run() {
        // Becomes true only once the title component has been built; it chooses between the normal
        // end and posting the stop event.
        boolean flag = false;
        TabModule tabModule = module;
        JSONObject result = json;
        Objects.requireNonNull(tabModule);
        JSONArray nodesJson = result.getJSONArray("nodes");
        if (nodesJson != null && !nodesJson.isEmpty()) {
            tabModule.tabs = MiscUtils.createTabList("StaggeredFeedModule", "feed多tab开始构造标题数据");
            ArrayList<JSONObject> illegalTabList = new ArrayList();
            // Index into tabs, not nodes: it is taken as tabs.size() before the current tab is
            // added, so untitled nodes do not count. Example: nodes A, B without title and C
            // checked give tabs [A, C] and index 1; with no checked node it stays 0, and with
            // several the last one wins.
            int checkedIndex = 0;

            for(int i = 0; i < nodesJson.size(); ++i) {
                JSONObject tabJson = nodesJson.getJSONObject(i);
                if (tabJson == null) {
                    Logger2.logErrorWithTag("StaggeredFeedModule", MiscUtils.concatWithIndex("feed多tab构造标题数据失败 tabJson == null i = ", i));
                    // A null node or missing data ends the scan; tabs built so far are kept and
                    // later nodes are ignored.
                    break;
                }

                JSONObject tabDataJson = tabJson.getJSONObject("data");
                if (tabDataJson == null) {
                    Logger2.logErrorWithTag("StaggeredFeedModule", MiscUtils.concatWithIndex("feed多tab构造标题数据失败 tabDataJson == null i = ", i));
                    break;
                }

                String title = tabDataJson.getString("title");
                boolean checked = tabDataJson.getBooleanValue("checked");
                String subTitle = tabDataJson.getString("subTitle");
                String imgTitle = tabDataJson.getString("imgTitle");
                JSONObject session = tabDataJson.getJSONObject("session");
                if (checked) {
                    checkedIndex = tabModule.tabs.size();
                }

                JSONObject channelItemDataJson;
                if (TextUtils.isEmpty(title)) {
                    Logger2.logErrorWithTag("StaggeredFeedModule", MiscUtils.concatWithIndex("feed多tab构造标题isEmpty title == null i = ", i));
                    // Untitled nodes produce no tab; they are collected and removed from nodes
                    // only after the loop, so the indices the loop reads stay valid.
                    illegalTabList.add(tabJson);
                } else {
                    channelItemDataJson = MiscUtils.singletonJson("title", title);
                    MiscUtils.putFlagAndAction(checked, channelItemDataJson, "checked", tabDataJson, "action", "action");
                    channelItemDataJson.put("subTitle", subTitle);
                    channelItemDataJson.put("imgTitle", imgTitle);
                    // session is copied only when present, while subTitle and imgTitle are put
                    // even when null.
                    if (session != null) {
                        channelItemDataJson.put("session", session);
                    }

                    tabModule.tabs.add(channelItemDataJson);
                }
            }

            for(int i = 0; i < illegalTabList.size(); ++i) {
                // Removal changes the nodes array inside json itself, so later readers of this
                // response no longer see the untitled nodes.
                nodesJson.remove(illegalTabList.get(i));
            }

            illegalTabList.clear();
            if (checkedIndex == -1) {
                TLog.loge("StaggeredFeedModule", "服务端没有正确返回tab的选中状态");
            } else {
                tabModule.selectedIndex = checkedIndex;

                // channels carries the tab list, and selectionPos and multi_tab_pos both carry the
                // selected index; nothing is stored when moduleValue is null, but selectedIndex is
                // still set.
                HashMap<String, Serializable> params = new HashMap<>();
                params.put("channels", tabModule.tabs);
                params.put("selectionPos", tabModule.selectedIndex);
                params.put("multi_tab_pos", tabModule.selectedIndex);
                StringBuilder stringBuilder = new StringBuilder().append("feed多tab当前选中第");
                MiscUtils.logSelectedTab(stringBuilder, tabModule.selectedIndex, "个tab", "StaggeredFeedModule");
                if (tabModule.moduleValue != null) {
                    tabModule.moduleValue.setExtraExtend(params);
                }

                ModuleCreateInfo moduleInfo = DebugModule.buildSingleTypeNodeTree(14931, tabModule.getPageContext());
                moduleInfo.index = 0;
                flag = true;
                TLog.logi("StaggeredFeedModule", "feed多tab标题数据构造完成");

                // A failure here resets flag, which leads to the stop event below; selectedIndex
                // and the extra map set above remain.
                try {
                    ModuleComponent moduleComponent = tabModule.createComponent(moduleInfo);
                    TLog.logi("StaggeredFeedModule", "feed多tab标题组件创建完成");
                    tabModule.addComponent(0, moduleComponent, true);
                    TLog.logi("StaggeredFeedModule", "feed多tab标题组件创建成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = false;
                    TLog.logi("StaggeredFeedModule", "feed多tab标题组件创建异常：" + e);
                }
            }
        } else {
            TLog.loge("StaggeredFeedModule", "feed多tab没有返回正确的nodes数据");
        }

        if (flag) {
            TabModule feedModule = this.module;
            JSONArray feedNodes = json.getJSONArray("nodes");
            Objects.requireNonNull(feedModule);
            if (feedNodes != null && feedNodes.size() > 0 && feedNodes.size() > 0) {
                feedNodes.getJSONObject(0);
                String feed_schema = feedModule.tabs.getJSONObject(0) == null || feedModule.tabs.getJSONObject(0).getJSONObject("action") == null || MiscUtils.hasNestedField(feedModule.tabs, 0, "action", "value") ? null : String.valueOf(feedModule.tabs.getJSONObject(0).getJSONObject("action").getString("value"));
                new StringBuilder().append("feed多tab开始创建第").append(0).append("个Module,feed schema = ").append(feed_schema);
            }
            GenericModule genericModule = this.module;
            Objects.requireNonNull(genericModule);
            try {
                TLog.logi("StaggeredFeedModule", "feed多tab第开始渲染当前Module");
            } catch (Exception e) {
                TLog.logi("StaggeredFeedModule", "feed多tab第当前Module渲染异常：" + e);
                MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", genericModule.getPageContext().getEventBus());
            }

        } else {
            // Reached when nodes were missing or empty or the title component could not be
            // created.
            TLog.loge("StaggeredFeedModule", "未能创建标题");
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", module.getPageContext().getEventBus());
        }
    }

}
