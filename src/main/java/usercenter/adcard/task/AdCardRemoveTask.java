/*
 * Runnable that takes an ad card off the page: it clears the presenter's ad card model, then asks
 * the module's container to remove this module. Any failure is swallowed, and its stack trace is
 * printed only in debug builds.
 */
package usercenter.adcard.task;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.usercenter.business.uc.component.adcard.AdCardPresenter;

/**
 * 移除广告卡片任务
 */
public class AdCardRemoveTask implements Runnable {
    public final AdCardPresenter presenter;
    public final ComponentItem module;

    public AdCardRemoveTask(AdCardPresenter presenter, ComponentItem module) {
        this.presenter = presenter;
        this.module = module;
    }

    @Override
    public void run() {
        try {
            presenter.adCardModel = null;
            module.getContainer().removeModule(module.getModule(), true);
        } catch (Throwable throwable) {
            if(DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }
}
