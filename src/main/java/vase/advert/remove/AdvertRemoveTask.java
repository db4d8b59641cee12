/*
 * Removes an ad component from its module when run, and removes the whole module through the page
 * host instead when that component is the module's last one.
 */
package vase.advert.remove;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;

import com.alibaba.vase.v2.petals.advertuc.presenter.AdvertPresenter;
import com.youku.arch.v2.IModule;

public class AdvertRemoveTask implements Runnable {
    public final IModule module;
    public final ModuleComponent removeCallback;
    public final PageHost moduleRemover;

    public AdvertRemoveTask(AdvertPresenter presenter, IModule module, ModuleComponent removeCallback, PageHost moduleRemover) {
        this.module = module;
        this.removeCallback = removeCallback;
        this.moduleRemover = moduleRemover;
    }

    @Override
    public void run() {
        // With two or more components only this one is dropped; with one (or none) the entire
        // module goes, so no empty module is left behind.
        if (module.getComponents().size() > 1) {
            module.removeComponent(removeCallback, true);
        } else {
            moduleRemover.removeModule(module, true);
        }
    }
}
