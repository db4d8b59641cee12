package app.feed.multitab;

import com.youku.arch.v2.IModule;

/**
 * Loads the selected tab of a MultiFeedModule when it still shows its loading placeholder (type
 * 14912).
 */
public class DelayedLoadTask implements Runnable {

    public final MultiFeedModule module;

    public DelayedLoadTask(MultiFeedModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        int pos = module.selectedPos;
        IModule tab = module.tabModules.get(pos);
        if (tab != null && tab.getType() == 14912 && module.tabs != null && pos < module.tabs.size()) {
            module.loadTab(pos);
        }
    }
}
