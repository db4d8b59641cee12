/*
 * Runnable that refreshes the page container's content adapter, then reapplies the layout helper
 * to each module in the list and tells its adapter that all children changed.
 */
package page.refresh;

import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;

import java.util.List;

public final class ModuleListRefreshTask implements Runnable {
    public final IContext context;
    public final List modules;

    public ModuleListRefreshTask(IContext context, List modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public void run() {
        try {
            this.context.getPageContainer().updateContentAdapter();
            // The list is raw and cast on use, so a non-ModuleComponent element throws
            // ClassCastException. Debug builds rethrow it; other builds drop it and skip the
            // remaining modules.
            for (ModuleComponent module : (List<ModuleComponent>) this.modules) {
                DebugModule.applyPageLayoutHelper(module);
                if (module.getAdapter() != null) {
                    module.getAdapter().notifyItemRangeChanged(0, module.getChildCount());
                }
            }
        } catch (Exception ex) {
            // Failures are only surfaced in debug builds.
            if (DebugConfig.isDebug()) {
                throw ex;
            }
        }
    }
}
