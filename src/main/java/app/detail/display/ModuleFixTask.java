/*
 * When run, calls the checker's fixMainRequest with the module and presenter captured at
 * construction. Only the first such call on a given checker decides which module the reload task
 * uses.
 */
package app.detail.display;

import app.detail.activity.PresenterProvider;
import com.youku.arch.v2.IModule;

/**
 * 模块修复任务
 */
public class ModuleFixTask implements Runnable {
    public final DetailPageChecker checker;
    public final IModule module;
    public final PresenterProvider presenter;

    public ModuleFixTask(DetailPageChecker checker, IModule module,
                  PresenterProvider presenter) {
        this.checker = checker;
        this.module = module;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        checker.fixMainRequest(module, presenter);
    }
}
