/*
 * Runnable that sets a component adapter's item count to the size of that adapter's data list,
 * then notifies the adapter so every row is rebound.
 */
package app.chat.page;

import app.core.arch.model.ModuleComponent;

public class ComponentRefreshTask implements Runnable {
     public final ModuleComponent component;

    public ComponentRefreshTask(SupplySearchModule.SupplyModuleLoader supplyModuleLoader, ModuleComponent currentComponent) {
        this.component = currentComponent;
    }

    @Override
    public void run() {
        component.getAdapter().setItemCount(component.getAdapter().getData().size());
        component.getAdapter().notifyDataSetChanged();
    }
}
