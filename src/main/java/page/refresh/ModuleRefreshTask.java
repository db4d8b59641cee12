/*
 * Runnable that refreshes the page container's adapter, reapplies the layout helper to one module
 * and marks its items as changed.
 */
package page.refresh;

import app.core.debug.api.config.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;

public final class ModuleRefreshTask implements Runnable {
    public final IContext context;
    public final IModule module;

    public ModuleRefreshTask(IContext context, IModule module) {
        this.context = context;
        this.module = module;
    }

    @Override
    public void run() {
        try {
            this.context.getPageContainer().updateContentAdapter();
            DebugModule.applyModuleLayoutHelper(this.module);
            if (this.module.getAdapter() != null) {
                // Unlike the list task, the range comes from the adapter's own item count rather
                // than the module's child count. A module without an adapter is skipped, and any
                // exception is dropped outside debug builds.
                this.module.getAdapter().notifyItemRangeChanged(0, this.module.getAdapter().getItemCount());
            }
        } catch (Exception e) {
            // Failures are only surfaced in debug builds.
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }
}
