/*
 * Runnable that holds a module and one of its components and, when run, removes that component
 * from the module by calling removeComponent(component, true).
 */
package app.vase.publishguide.action;

import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.publishvideoguide.presenter.PusblishVideoGuidePresenter;
import com.youku.arch.v2.IModule;

public class RemoveComponentTask implements Runnable {

    public final IModule module;
    public final ModuleComponent component;

    public RemoveComponentTask(PusblishVideoGuidePresenter presenter, IModule module, ModuleComponent component) {
        this.module = module;
        this.component = component;
    }

    @Override
    public void run() {
        module.removeComponent(component, true);
    }
}
