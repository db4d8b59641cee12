package app.main.vip.banner.countdown.support;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.IModule;
import com.youku.vip.dsp.component.banner.CountdownBannerPresenter;

/**
 * Run on the page's DOM thread when a countdown banner could not get its new benefits: the page
 * holding the banner's module loads again, so the module comes back with fresh data.
 */
public class RefreshModuleRunnable implements Runnable {
    public final CountdownBannerPresenter presenter;
    public final PageHost pageHost;
    public final IModule module;
    public final ModuleComponent component;

    public RefreshModuleRunnable(CountdownBannerPresenter presenter, PageHost pageHost, IModule module, ModuleComponent component) {
        this.presenter = presenter;
        this.pageHost = pageHost;
        this.module = module;
        this.component = component;
    }

    @Override
    public void run() {
        if (pageHost != null) {
            pageHost.reload();
        }
    }
}
