package app.page.loader;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Runs on the DOM thread with a tab's reloaded data (after a retry): builds the tab's module in
 * the slot after the feed module, keeps it as that tab's module and shows it when the tab is the
 * current one. A failure shows FAIL on the tab's placeholder.
 */
public class FeedModule implements Runnable {
    public final MultiFeedModule owner;
    public final JSONObject data;
    public final int position;

    public FeedModule(MultiFeedModule owner, JSONObject data, int position) {
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            ModuleCreateInfo createInfo = new ModuleCreateInfo<>(owner.getPageContext());
            int moduleIndex = createInfo.index = owner.getIndex() + 1;
            createInfo.node = DebugModule.parseNodeFromJson(data);
            createInfo.type = data.getIntValue("type");
            owner.setNoModuleTitle(createInfo);
            IModule module = owner.getContainer().createModule(createInfo);
            owner.fillDefaults((BasicModuleValue) module.getProperty());
            module.setContainer(owner.getContainer());
            module.setIndex(moduleIndex);
            owner.tabModules.put(position, module);
            owner.tabNeedsReload.put(position, data.getBooleanValue("more"));
            if (position == owner.currentIndex) {
                MultiFeedModule.replaceModule2(owner, position);
            }
        } catch (Exception e) {
            TLog.loge(MultiFeedModule.TAG, "feed tab " + position + " module failed: " + e);
            MultiFeedModule.postLoadState(owner, "FAIL", position);
        }
    }
}
