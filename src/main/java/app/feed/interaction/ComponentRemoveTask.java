/*
 * Runnable that, when run, removes its component from the module the component itself reports,
 * passing true to removeComponent.
 */
package app.feed.interaction;

import app.core.arch.model.ModuleComponent;

public final class ComponentRemoveTask implements Runnable {

    public final ModuleComponent component;

    public ComponentRemoveTask(ModuleComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.getModule().removeComponent(component, true);
    }
}
