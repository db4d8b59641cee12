/*
 * Refreshes one module's display: it tells the module's container to update its content adapter,
 * then marks every child of each listed component that has an adapter as changed.
 */
package app.zalnorix.refresh;

import app.core.arch.model.ModuleComponent;

public class ContentRefreshTask implements Runnable {
    public final ModuleRefreshInfo info;

    public ContentRefreshTask(ModuleRefreshInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        // The container adapter is updated before the component ranges are notified.
        info.module.getContainer().updateContentAdapter();
        for (ModuleComponent component : info.components) {
            if (component.getAdapter() != null) {
                component.getAdapter().notifyItemRangeChanged(0, component.getChildCount());
            }
        }
    }
}
