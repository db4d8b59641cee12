package app.feed.module;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;

/**
 * Runs on the DOM thread after MultiFeedModule.onMessage("switchTab") set currentIndex: shows the
 * chosen tab's cached module in the slot right after the host module. A tab that still holds its
 * loading placeholder (type 14912) then gets its data requested.
 */
public class TabSwitchTask implements Runnable {

    public final MultiFeedModule module;
    public final int tabIndex;

    public TabSwitchTask(MultiFeedModule module, int tabIndex) {
        this.module = module;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        IModule tab = module.modules.get(tabIndex);
        if (tab == null) {
            return;
        }
        try {
            module.getContainer().replaceModule(module.getIndex() + 1, tab);
        } catch (Exception e) {
            TLog.loge("MultiFeedModuleV2", "feed多tab切换异常：" + e);
            return;
        }
        if (tab.getType() == 14912) {
            module.retryTab(tabIndex);
        }
    }
}
