package app.feed.multitab;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Builds the module of a loaded tab of a MultiFeedTabModule from its module node, keeps it and its
 * "more" flag for the tab, and shows it when the tab is still the current one.
 */
public class ChatActionListener implements Runnable {

    public final MultiFeedTabModule module;
    public final JSONObject feedData;
    public final int index;

    public ChatActionListener(MultiFeedTabModule module, JSONObject feedData, int index) {
        this.module = module;
        this.feedData = feedData;
        this.index = index;
    }

    @Override
    public void run() {
        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
        info.node = DebugModule.buildNodeTree(feedData);
        info.index = module.getIndex() + 1;
        info.type = feedData.getIntValue("type");
        module.setNoModuleTitle(info);
        try {
            IModule tab = module.getContainer().createModule(info);
            module.fillModuleDefaults((BasicModuleValue) tab.getProperty());
            tab.setContainer(module.getContainer());
            tab.setIndex(info.index);
            module.modules.put(index, tab);
            module.tabLoadedFlags.put(index, feedData.getBooleanValue("more"));
            if (module.currentIndex == index) {
                MultiFeedTabModule.replaceTabModule(module, index);
            }
        } catch (Exception e) {
            TLog.loge(MultiFeedTabModule.TAG, "feed多tab module创建出现异常：" + e + DataUtils.getErrorInfoFromException(e));
            module.tabLoadedFlags.put(index, false);
            MultiFeedTabModule.postTabStatus(module, "FAIL", index);
        }
    }
}
