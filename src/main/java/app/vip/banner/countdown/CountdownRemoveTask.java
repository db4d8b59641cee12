/*
 * Runnable that removes a countdown banner from its page once run. The presenter decides at run
 * time which removal applies: a home-page banner drops its whole module from the page host, and
 * any other banner drops only its own component from that module. All four references are fixed at
 * construction.
 */
package app.vip.banner.countdown;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.IModule;
import com.youku.vip.dsp.component.banner.CountdownBannerPresenter;

/**
 * banner删除自身
 */
public class CountdownRemoveTask implements Runnable {
    public final CountdownBannerPresenter presenter;
    public final PageHost container;
    public final IModule module;
    public final ModuleComponent component;

    public CountdownRemoveTask(CountdownBannerPresenter presenter, PageHost pageContainer, IModule mod, ModuleComponent com) {
        this.presenter = presenter;
        container = pageContainer;
        module = mod;
        component = com;
    }

    @Override
    public void run() {
        if (presenter.isHomePageBanner()) {
            // The entire module goes, including any other components it holds.
            container.removeModule(module, true);
        } else {
            // Only this banner's component is removed, so the rest of the module stays on the
            // page.
            module.removeComponent(component, true);
        }
    }
}
