/*
 * Builds the module for one tab from its JSON item and installs it. When the item has nodes, a
 * node tree is built, a module is created for the slot after the host, defaults are filled in, and
 * the module is cached in tabModules with its more flag in tabLoaded. Only if that tab is still
 * current is the module swapped into the container, followed by a scroll-idle notice after 500 ms
 * and a module switch on the UI thread after 50 ms. A creation failure or an item without nodes
 * posts a FAIL tab state.
 */
package app.feed.multitab2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;

import app.media.arch.core.create.ModuleCreateInfo;

public class TabModuleCreateTask implements Runnable {


    //记录index
    public final int index;

    public final JSONObject itemJson;

    public final MultiTabFeedModule fragment;

    public TabModuleCreateTask(MultiTabFeedModule fragment, JSONObject item, int index) {
        this.fragment = fragment;
        this.itemJson = item;
        this.index = index;
    }

    @Override
    public void run() {
        if (fragment.hasNodes(itemJson)) {
            //创建node
            ModuleCreateInfo info = new ModuleCreateInfo(fragment.getPageContext());
            info.node = DebugModule.buildNodeTree(itemJson);
            // Tab content always goes in the slot right after the host module.
            info.index = fragment.getIndex() + 1;
            info.type = itemJson.getIntValue("type");
            fragment.setNoModuleTitle(info);
            try {
                IModule bannerModule = fragment.getContainer().createModule(info);
                fragment.preloadCurrentModules();
                fragment.fillModuleDefaults((BasicModuleValue) bannerModule.getProperty());

                bannerModule.setContainer(fragment.getContainer());
                bannerModule.setIndex(info.index);
                // The module is cached whether or not this tab is current.
                fragment.tabModules.put(index, bannerModule);
                fragment.tabLoaded.put(index, itemJson.getBooleanValue("more"));
                if (fragment.currentTab == index) {
                    fragment.getContainer().replaceModule(fragment.getIndex() + 1, bannerModule);
                    TLog.loge(MultiTabFeedModule.TAG, "第" + index + "个tab真实数据渲染成功");
                    fragment.getPageContext().getUIHandler().postDelayed(new ScrollIdleTask(fragment), 500);
                    fragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.getPageContext().runOnUIThread(new ModuleSwitchTask(fragment, false));
                        }
                    }, 50);
                } else {
                    TLog.loge(MultiTabFeedModule.TAG, "第" + index + "个tab成功返回，但当前位置是" + fragment.currentTab + "故不进行替换");
                }
            } catch (Exception ex) {
                // tabLoaded is forced to false here, so the finally block posts no reset after a
                // failure.
                TLog.loge(MultiTabFeedModule.TAG, "feed多tab module创建出现异常：" + ex + DataUtils.getErrorInfoFromException(ex));
                MultiTabFeedModule.postTabState(fragment, "FAIL", index);
                fragment.tabLoaded.put(index, false);
            } finally {
                // RESET_LOADMORE_STATE is posted only when this tab's entry is true, which needs
                // both a successful creation and more set in the item.
                if (fragment.tabLoaded != null) {
                    Boolean hasNext = fragment.tabLoaded.get(index);
                    if (hasNext != null && hasNext) {
                        fragment.getPageContext().getEventBus().post(new Event("RESET_LOADMORE_STATE"));
                    }
                }
            }
        } else {
            TLog.loge(MultiTabFeedModule.TAG, "feed第" + index + "个tab请求返回数据异常：" + itemJson.toJSONString());
            MultiTabFeedModule.postTabState(fragment, "FAIL", index);
        }

    }

}
