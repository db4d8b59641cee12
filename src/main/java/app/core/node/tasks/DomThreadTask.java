package app.core.node.tasks;

import app.core.arch.page.PageHost;

import com.youku.arch.v2.IModule;
import com.youku.node.delegate.CategoryDelegate;

import java.util.ArrayList;

/**
 * Run on the page's DOM thread when another category is picked: removes the modules of the old
 * category, so the request that follows fills the page anew.
 */
public class DomThreadTask implements Runnable {
    public final CategoryDelegate delegate;

    public DomThreadTask(CategoryDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        PageHost<?> container = delegate.fragment == null ? null : delegate.fragment.getPageContainer();
        if (container == null || container.getModules() == null) {
            return;
        }
        for (IModule module : new ArrayList<>(container.getModules())) {
            container.removeModule(module, false);
        }
        container.updateContentAdapter();
    }
}
