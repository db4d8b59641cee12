/*
 * Runnable posted by BenefitGaiaObserver that removes the captured module from its page container;
 * run uses the container and module, and the stored presenter is not read.
 */
package app.vip.benefit.gaia;

import com.youku.arch.v2.IModule;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaPresenter;

import app.core.arch.page.PageHost;

public class RemoveModuleTask implements Runnable {
    public final BenefitExperienceGaiaPresenter presenter;
    public final PageHost container;
    public final IModule module;

    public RemoveModuleTask(BenefitExperienceGaiaPresenter presenter, PageHost container, IModule module) {
        this.presenter = presenter;
        this.container = container;
        this.module = module;
    }

    @Override
    public void run() {
        container.removeModule(module, true);
    }
}
