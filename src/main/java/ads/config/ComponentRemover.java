/*
 * Runnable that, when run, removes the wrapped item's component from that item's module, passing
 * true as removeComponent's second argument.
 */
package ads.config;

import app.core.arch.item.ComponentItem;

public final class ComponentRemover implements Runnable {
    public final ComponentItem target;

    public ComponentRemover(ComponentItem target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ComponentItem target = this.target;
        target.getModule().removeComponent(target.getComponent(), true);
    }
}
