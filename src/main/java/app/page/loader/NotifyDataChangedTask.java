/*
 * Runnable queued on the UI thread after a component's items are cleared, so its adapter redraws
 * every row.
 */
package app.page.loader;

import app.core.arch.model.ModuleComponent;

public class NotifyDataChangedTask implements Runnable {
    public final ModuleComponent component;
    public NotifyDataChangedTask(PageLoader ctx, ModuleComponent component) {
        this.component = component;
    }
    @Override
    public void run() {
        component.getAdapter().notifyDataSetChanged();
    }
}
