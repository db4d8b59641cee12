/*
 * Deferred step that removes the given module from its page host when run, passing true through to
 * removeModule. The presenter argument is not stored.
 */
package app.vip.sphere;

import app.core.arch.page.PageHost;

import com.youku.arch.v2.IModule;
import com.youku.vip.ui.component.sphere.SphereHorizontalPresenter;

public class RemoveModuleTask implements Runnable {
    public final PageHost container;
    public final IModule module;

    public RemoveModuleTask(SphereHorizontalPresenter presenter, PageHost container, IModule module) {
        this.container = container;
        this.module = module;
    }

    @Override
    public void run() {
        container.removeModule(module, true);
    }
}
