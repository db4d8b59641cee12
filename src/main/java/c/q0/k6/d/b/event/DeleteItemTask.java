/*
 * Runs on the DOM thread to take the owner's item out of its parent component and then drop that
 * item from ClickTracker.
 */
package c.q0.k6.d.b.event;

import app.core.dynamic.gaiax.action.ClickTracker;

public class DeleteItemTask implements Runnable {

    public final DeleteEventHandler owner;

    public DeleteItemTask(DeleteEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.component is read when the task runs, not when it is built; with no parent
        // component neither removal nor cleanup happens.
        if (owner.component.getComponent() != null) {
            owner.component.getComponent().removeItem(owner.component, true);
            ClickTracker.removeComponent(owner.component);
        }
    }
}
