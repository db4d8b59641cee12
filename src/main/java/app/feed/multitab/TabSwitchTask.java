package app.feed.multitab;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;

/**
 * Shows the chosen tab's module in the slot right after its MultiFeedModule; a tab still holding
 * its loading placeholder (type 14912) then gets its data loaded.
 */
public class TabSwitchTask implements Runnable {

    public final MultiFeedModule module;
    public final int pos;

    public TabSwitchTask(MultiFeedModule module, int pos) {
        this.module = module;
        this.pos = pos;
    }

    @Override
    public void run() {
        IModule tab = module.tabModules.get(pos);
        if (tab == null) {
            return;
        }
        try {
            module.getContainer().replaceModule(module.getIndex() + 1, tab);
        } catch (Exception e) {
            TLog.loge("UPGCMultiFeedModule", "feed多tab切换异常：" + e);
            return;
        }
        if (tab.getType() == 14912) {
            MultiFeedModule.postDelayedLoad(module);
        }
    }
}
