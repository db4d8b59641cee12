/*
 * Turns one tab's response node into a live module on the DOM thread: it parses the first child of
 * nodeJson as a module node, creates it one slot after the host module, fills its API info, and
 * records it and its more flag by tab index. The module replaces the page slot only if the tab is
 * still current; otherwise it is only stored in modules. A creation Exception marks the tab FAIL
 * and its load-more flag false, and a final check posts RESET_LOADMORE_STATE when the stored flag
 * is true.
 */
package app.feed.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import app.media.arch.core.create.ModuleCreateInfo;
import app.common.helpers.MiscUtils;

public class TabModuleLoadTask implements Runnable {
    public final MultiFeedModule feedModule;
    public final JSONObject nodeJson;
    public final int tabIndex;

    public TabModuleLoadTask(MultiFeedModule feedModule, JSONObject nodeJson, int tabIndex) {
        this.feedModule = feedModule;
        this.nodeJson = nodeJson;
        this.tabIndex = tabIndex;
    }

    @Override // java.lang.Runnable
    public void run() {
        // hasNodes is checked again, so nodeJson.nodes[0] below exists and has child nodes; a
        // failing shape logs the JSON and marks the tab FAIL.
        if (this.feedModule.hasNodes(this.nodeJson)) {
            JSONObject moduleJson = this.nodeJson.getJSONArray("nodes").getJSONObject(0);
            ModuleCreateInfo info = new ModuleCreateInfo(this.feedModule.getPageContext());
            info.node = DebugModule.parseNodeFromJson(moduleJson);
            // The tab module always takes the slot right after the host, e.g. a host at index 3
            // gives 4, the same slot replaceModule swaps below.
            info.index = this.feedModule.getIndex() + 1;
            info.type = moduleJson.getIntValue("type");
            this.feedModule.hideModuleTitle(info);
            try {
                try {
                    IModule module = this.feedModule.getContainer().createModule(info);
                    MultiFeedModule multiFeedModule = this.feedModule;
                    multiFeedModule.fillApiInfo((BasicModuleValue) module.getProperty());
                    module.setContainer(this.feedModule.getContainer());
                    module.setIndex(info.index);
                    this.feedModule.modules.put(Integer.valueOf(this.tabIndex), module);
                    // A more key missing from the module JSON reads as false.
                    this.feedModule.loadMoreStates.put(Integer.valueOf(this.tabIndex), Boolean.valueOf(moduleJson.getBooleanValue("more")));
                    if (this.feedModule.currentIndex == this.tabIndex) {
                        // The page slot is replaced only when no switch happened since the
                        // request; a one-pixel scroll is then posted on the UI handler with a 500
                        // ms delay.
                        this.feedModule.getContainer().replaceModule(this.feedModule.getIndex() + 1, module);
                        TLog.loge("MultiFeedModuleV2", "第" + this.tabIndex + "个tab真实数据渲染成功");
                        MultiFeedModule hostModule = this.feedModule;
                        hostModule.getPageContext().getUIHandler().postDelayed(new ScrollNudgeTask(hostModule), 500L);
                    } else {
                        TLog.loge("MultiFeedModuleV2", "第" + this.tabIndex + "个tab成功返回，但当前位置是" + this.feedModule.currentIndex + "故不进行替换");
                    }
                } catch (Exception e) {
                    TLog.loge("MultiFeedModuleV2", "feed多tab module创建出现异常：" + e + DataUtils.getErrorInfoFromException(e));
                    // An Exception marks the tab FAIL and stores false, so the final check below
                    // posts no reset for this tab.
                    MultiFeedModule.sendTabState(this.feedModule, "FAIL", this.tabIndex);
                    this.feedModule.loadMoreStates.put(Integer.valueOf(this.tabIndex), Boolean.FALSE);
                }
            } catch (Throwable th) {
                // reset the load-more state before the error propagates
                if (this.feedModule.loadMoreStates != null) {
                    Boolean loadMore = this.feedModule.loadMoreStates.get(Integer.valueOf(this.tabIndex));
                    if (loadMore != null && loadMore.booleanValue()) {
                        MiscUtils.postEvent("RESET_LOADMORE_STATE", this.feedModule.getPageContext().getEventBus());
                    }
                }
                throw th;
            }
            if (this.feedModule.loadMoreStates != null) {
                // On the normal path the reset is posted whenever the stored flag is true, e.g. a
                // new module whose JSON had more true, even if it was not swapped into the page.
                Boolean loadMore = this.feedModule.loadMoreStates.get(Integer.valueOf(this.tabIndex));
                if (loadMore != null && loadMore.booleanValue()) {
                    this.feedModule.getPageContext().getEventBus().post(new Event("RESET_LOADMORE_STATE"));
                }
            }
        } else {
            TLog.loge("MultiFeedModuleV2", MiscUtils.newBuilder("feed第").append(this.tabIndex).append("个tab请求返回数据异常：").append(this.nodeJson.toJSONString()).toString());
            MultiFeedModule.sendTabState(this.feedModule, "FAIL", this.tabIndex);
        }
    }
}
