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
 * Builds the module of a loaded tab from its answer (nodes[0] is the module node), keeps it and
 * its "more" flag for the tab, and shows it when the tab is still the selected one.
 */
public class TabRenderTask implements Runnable {

    public final MultiFeedModule module;
    public final JSONObject nodes;
    public final int pos;

    public TabRenderTask(MultiFeedModule module, JSONObject nodes, int pos) {
        this.module = module;
        this.nodes = nodes;
        this.pos = pos;
    }

    @Override
    public void run() {
        JSONObject moduleJson = nodes.getJSONArray("nodes").getJSONObject(0);
        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
        info.node = DebugModule.buildNodeTree(moduleJson);
        info.index = module.getIndex() + 1;
        info.type = moduleJson.getIntValue("type");
        module.hideModuleTitle(info);
        try {
            IModule tab = module.getContainer().createModule(info);
            module.fillModuleDefaults((BasicModuleValue) tab.getProperty());
            tab.setContainer(module.getContainer());
            tab.setIndex(info.index);
            module.tabModules.put(pos, tab);
            module.moreFlags.put(pos, moduleJson.getBooleanValue("more"));
            if (module.selectedPos == pos) {
                module.getContainer().replaceModule(module.getIndex() + 1, tab);
            }
        } catch (Exception e) {
            TLog.loge("UPGCMultiFeedModule", "feed多tab module创建出现异常：" + e + DataUtils.getErrorInfoFromException(e));
            module.moreFlags.put(pos, false);
            MultiFeedModule.postTabStatus(module, "FAIL", pos);
        }
    }
}
