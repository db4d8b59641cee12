/*
 * Runnable that removes a ComponentItem from the ModuleComponent it belongs to, passing true to
 * removeItem; an item with no component is left alone.
 */
package person.pageloader;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

public final class RemoveItemTask implements Runnable {
    public final ComponentItem item;

    public RemoveItemTask(ComponentItem iItem) {
        this.item = iItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ComponentItem componentItem = this.item;
        ModuleComponent component = componentItem.getComponent();
        if (component != null) {
            component.removeItem(componentItem, true);
        }
    }
}
