/*
 * Builds a multi-tab feed inside a MultiFeedModule from a JSON payload. run first turns each entry
 * of "nodes" into a title entry and creates a title component at position 0 of the owner. It then
 * creates one module per tab and adds only the selected tab's module to the container. Tabs get a
 * loading placeholder tree unless the selected tab carries its own feed data. Results go into the
 * owner's shared state (cachedNodes, currentIndex, tabUris, tabModules, tabNeedsReload), and a
 * failure before the title exists posts a stop event on the page event bus.
 */
package app.page.loader;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public class FeedTabBuildTask implements Runnable {
    public final MultiFeedModule owner;
    /**
     * Response holding a "nodes" array with one entry per tab; it is read once for titles and
     * again for modules.
     */
    public final JSONObject json;

    public FeedTabBuildTask(MultiFeedModule feedModule, JSONObject json_tabs) {
        owner = feedModule;
        json = json_tabs;
    }

    @Override
    public void run() {
        // Stays 0 when no tab is flagged checked; when several are flagged the last one wins, e.g.
        // flags at 1 and 3 give 3.
        int checkedIndex = 0;
        JSONArray nodes = json.getJSONArray("nodes");
        boolean titleCreated = false;
        if (nodes == null || nodes.isEmpty()) {
            TLog.loge(MultiFeedModule.TAG, "feed多tab没有返回正确的nodes数据");
        } else {
            // cachedNodes is replaced rather than appended to, so when the loop completes without
            // a break, cachedNodes index i matches nodes index i.
            owner.cachedNodes = MiscUtils.logAndNewArray(MultiFeedModule.TAG, "feed多tab开始构造标题数据");
            for (int i = 0; i < nodes.size(); i++) {
                JSONObject tabJson = nodes.getJSONObject(i);
                // Stopping at the first bad entry leaves cachedNodes shorter than nodes, and the
                // size check after the loop then rejects the whole tab bar.
                if (tabJson == null) {
                    Logger2.e(MultiFeedModule.TAG, MiscUtils.concat("feed多tab构造标题数据失败 tabJson == null i = ", i));
                    break;
                }
                JSONObject tabDataJson = tabJson.getJSONObject("data");
                if (tabDataJson == null) {
                    Logger2.e(MultiFeedModule.TAG, MiscUtils.concat("feed多tab构造标题数据失败 tabDataJson == null i = ", i));
                    break;
                }
                String title = tabDataJson.getString("title");
                boolean checked = tabDataJson.getBooleanValue("checked");
                String subTitle = tabDataJson.getString("subTitle");
                String imgTitle = tabDataJson.getString("imgTitle");
                // Recorded before the title check, but a tab that then fails that check aborts the
                // build, so its flag never takes effect.
                if (checked) {
                    checkedIndex = i;
                }
                if (TextUtils.isEmpty(title)) {
                    Logger2.e(MultiFeedModule.TAG, MiscUtils.concat("feed多tab构造标题数据失败 title == null i = ", i));
                    break;
                }
                // Each title entry carries title, checked, the tab's action object, subTitle and
                // imgTitle.
                JSONObject titleNode = MiscUtils.newObject("title", title);
                MiscUtils.putBooleanAndCopy(checked, titleNode, "checked", tabDataJson, "action", "action");
                titleNode.put("subTitle", (Object) subTitle);
                titleNode.put("imgTitle", (Object) imgTitle);
                owner.cachedNodes.add(titleNode);
            }
            // Example: 4 nodes with an empty title at index 2 leave 2 cached entries, so 2 != 4.
            // No title component or tab module is built, and the stop event is posted.
            if (owner.cachedNodes.size() != nodes.size()) {
                TLog.loge(MultiFeedModule.TAG, MiscUtils.newBuilder("feed多tab构造标题数据失败 jsonArray size = ").append(nodes.size()).toString());
            } else {
                owner.currentIndex = checkedIndex;
                // The tab list and selected position reach the title component through the owner's
                // original property extra-extend map; when that property is null they are not
                // passed on.
                HashMap hashMap = new HashMap();
                hashMap.put("channels", (Serializable) owner.cachedNodes);
                hashMap.put("selectionPos", (Serializable) Integer.valueOf(owner.currentIndex));
                hashMap.put("multi_tab_pos", (Serializable) Integer.valueOf(owner.currentIndex));
                MiscUtils.logiWithIntAndSuffix(MiscUtils.newBuilder("feed多tab当前选中第"), owner.currentIndex, "个tab", MultiFeedModule.TAG);
                BasicModuleValue basicModuleValue = owner.originalProperty;
                if (basicModuleValue != null) {
                    basicModuleValue.setExtraExtend(hashMap);
                }
                // Index 0 matches the addComponent(0, ...) call below, which puts the title ahead
                // of the owner's other components.
                ModuleCreateInfo titleCreateInfo = DebugModule.buildSingleTypeNodeTree(14931, owner.getPageContext());
                titleCreateInfo.index = 0;
                TLog.logi(MultiFeedModule.TAG, "feed多tab标题数据构造完成");
                // A failure here leaves titleCreated false, which skips all module creation and
                // posts the stop event.
                try {
                    ModuleComponent titleComponent = owner.createComponent(titleCreateInfo);
                    TLog.logi(MultiFeedModule.TAG, "feed多tab标题组件创建完成");
                    owner.addComponent(0, titleComponent, true);
                    TLog.logi(MultiFeedModule.TAG, "feed多tab标题组件创建成功");
                    titleCreated = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    MiscUtils.logException(e, MiscUtils.builderWithMessage("feed多tab标题组件创建异常：", e), MultiFeedModule.TAG);
                }
            }
        }
        if (titleCreated) {
            // Known non-empty here, since titleCreated can only be true after the title pass
            // succeeded.
            JSONArray tabNodes = json.getJSONArray("nodes");
            if (tabNodes != null && tabNodes.size() > 0) {
                for (int i = 0; i < tabNodes.size(); i++) {
                    JSONObject tabJson = tabNodes.getJSONObject(i);
                    // Only tabs whose title entry has a non-empty action value get a URI; for the
                    // others no entry is written for i, and the log line prints whatever tabUris
                    // holds.
                    if (owner.cachedNodes.getJSONObject(i) != null && owner.cachedNodes.getJSONObject(i).getJSONObject("action") != null
                            && !MiscUtils.isNestedValueEmpty(owner.cachedNodes, i, "action", "value")) {
                        owner.tabUris.put(i, MiscUtils.getNestedString(owner.cachedNodes, i, "action", "value"));
                    }
                    TLog.logi(MultiFeedModule.TAG, MiscUtils.builderWithIndex("feed多tab开始创建第", i, "个Module,feed schema = ").append(owner.tabUris.get(Integer.valueOf(i))).toString());
                    ModuleCreateInfo createInfo = new ModuleCreateInfo<>(owner.getPageContext());
                    // Every tab module gets the same index, one past the owner's.
                    int moduleIndex = createInfo.index = owner.getIndex() + 1;
                    JSONObject tabData = tabNodes.getJSONObject(i).getJSONObject("data");
                    // placeholder module -> component -> item tree shown while the tab is loading
                    JSONObject itemNode = new JSONObject();
                    // The item, component and module nodes all use this type, at levels 3, 2 and
                    // 1; the render check below recognises the placeholder by this type on a lone
                    // component.
                    Integer loadingType = 14912;
                    JSONArray itemNodes = MiscUtils.putTypeLevelAndWrap(itemNode, "type", loadingType, 3, "level", itemNode);
                    JSONObject componentData = new JSONObject();
                    // extend carries mode LOADING and the tab position as a string, e.g. "2"; the
                    // tab's warningMsg is added only when the tab has a data object.
                    HashMap extend = MiscUtils.newMap("mode", "LOADING");
                    extend.put("pos", String.valueOf(i));
                    if (tabData != null) {
                        extend.put("warningMsg", tabData.getString("warningMsg"));
                    }
                    JSONObject componentNode = MiscUtils.putExtendAndNodes(componentData, "extend", extend, "nodes", itemNodes);
                    MiscUtils.putTypeAndLevel(componentNode, "type", loadingType, 2, "level");
                    JSONArray componentNodes = MiscUtils.putAndWrap(componentNode, "data", componentData, componentNode);
                    JSONObject moduleNode = new JSONObject();
                    moduleNode.put("data", tabData);
                    moduleNode.put("nodes", componentNodes);
                    MiscUtils.putTypeAndLevel(moduleNode, "type", loadingType, 1, "level");
                    // The placeholder has more set to false, so a tab built from it records false
                    // in tabNeedsReload; a tab using its own JSON records that JSON's more value.
                    moduleNode.put("more", Boolean.FALSE);
                    // Only the selected tab may use its own payload, and only if it has feed
                    // components and, after wrapping, has nodes; otherwise it keeps the
                    // placeholder.
                    if (i == owner.currentIndex) {
                        if (owner.hasFeedComponents(tabJson)) {
                            owner.wrapZalmeRexNodes(tabJson);
                            if (owner.hasNodes(tabJson)) {
                                moduleNode = tabJson;
                            }
                        } else {
                            // The arguments aim the FAIL value at the placeholder's first
                            // component extend mode, in place of LOADING, after logging the tab
                            // JSON.
                            MiscUtils.putNestedValue(MiscUtils.logeAndGetNode(tabJson, MiscUtils.newBuilder("feed 接口数据错误:"), MultiFeedModule.TAG, moduleNode, "nodes", 0), "data", "extend", "mode", "FAIL");
                        }
                    }
                    createInfo.node = DebugModule.parseNodeFromJson(moduleNode);
                    createInfo.type = moduleNode.getIntValue("type");
                    MiscUtils.logiWithInt(MiscUtils.builderWithIndex("feed多tab第", i, "个Module数据完成构造,类型为:"), createInfo.type, MultiFeedModule.TAG);
                    // A failure for one tab is logged and the loop continues, leaving no
                    // tabModules entry for that index.
                    try {
                        owner.setNoModuleTitle(createInfo);
                        IModule module = owner.getContainer().createModule(createInfo);
                        owner.fillDefaults((BasicModuleValue) module.getProperty());
                        module.setContainer(owner.getContainer());
                        module.setIndex(moduleIndex);
                        // The tab's own type, when present, is copied into the module's
                        // extra-extend map.
                        if (tabJson.containsKey("type")) {
                            ((BasicModuleValue) module.getProperty()).getExtraExtend().put("type", tabJson.getIntValue("type"));
                        }
                        owner.tabModules.put(i, module);
                        owner.tabNeedsReload.put(i, moduleNode.getBooleanValue("more"));
                        TLog.logi(MultiFeedModule.TAG, "feed多tab第" + i + "个Module创建成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        MiscUtils.logException(e, MiscUtils.builderWithIndexAndMessage("feed多tab第", i, "个Module创建异常", e), MultiFeedModule.TAG);
                    }
                }
            }
            MultiFeedModule feedModule = owner;
            Objects.requireNonNull(feedModule);
            try {
                TLog.logi(MultiFeedModule.TAG, "feed多tab第开始渲染当前Module");
                // When the selected tab has no module this returns early, which skips both the
                // render and the stop event.
                IModule currentModule = feedModule.tabModules.get(feedModule.currentIndex);
                if (currentModule == null || currentModule.getComponents() == null) {
                    return;
                }
                // The selected module is appended after every module already in the container.
                feedModule.getContainer().addModule(feedModule.getContainer().getModules().size(), currentModule, true);
                feedModule.preloadModules();
                // A single component of the placeholder type means the selected tab had no usable
                // feed data. Anything else counts as content, and its first component's item count
                // is logged, with errors such as an empty list swallowed.
                if (currentModule.getComponents() == null || currentModule.getComponents().size() != 1 || ((ModuleComponent) currentModule.getComponents().get(0)).getType() != 14912) {
                    try {
                        String tag = MultiFeedModule.TAG;
                        Logger2.e(tag, "双列瀑布流抽屉 feed组件数量：" + ((ModuleComponent) currentModule.getComponents().get(0)).getItems().size());
                        TLog.loge(tag, "双列瀑布流抽屉 feed组件数量：" + ((ModuleComponent) currentModule.getComponents().get(0)).getItems().size());
                    } catch (Throwable logError) {
                        if (Logger2.debugEnabled) {
                            logError.printStackTrace();
                        }
                    }
                } else {
                    // only the loading placeholder is present
                    try {
                        if (Logger2.debugEnabled) {
                            ToastUtil.showToast(feedModule.getPageContext().getActivity(), "双列瀑布流抽屉无feed组件数据 :(");
                        }
                        String tag = MultiFeedModule.TAG;
                        TLog.loge(tag, "双列瀑布流抽屉无feed组件数据 :(");
                        Logger2.e(tag, "双列瀑布流抽屉无feed组件数据...");
                    } catch (Throwable toastError) {
                        if (Logger2.debugEnabled) {
                            toastError.printStackTrace();
                        }
                    }
                    if (feedModule.hasRecyclerView()) {
                        // After 300 ms, PostToDomTask replaces the module at the owner's
                        // then-current index on the DOM thread.
                        feedModule.getPageContext().getFragment().getRecyclerView().postDelayed(new PostToDomTask(feedModule), 300);
                    }
                }
                TLog.logi(MultiFeedModule.TAG, "feed多tab第当前Module渲染成功");
            } catch (Exception e) {
                TLog.logi(MultiFeedModule.TAG, MiscUtils.builderWithMessage("feed多tab第当前Module渲染异常：", e).append(DataUtils.getErrorInfoFromException(e)).toString());
                MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", feedModule.getPageContext().getEventBus());
            }
        } else {
            TLog.loge(MultiFeedModule.TAG, "未能创建标题");
            MiscUtils.postEvent("STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", owner.getPageContext().getEventBus());
        }
    }
}
