/*
 * Captures a controller and an item position, and when run it updates that controller's indicator
 * to the item.
 */
package app.discover.person.floating;

public class ScrollPositionTask implements Runnable {
    public final FloatingIndicator owner;
    public final int position;

    public ScrollPositionTask(FloatingIndicator controller, int position) {
        this.owner = controller;
        this.position = position;
    }

    @Override
    public void run() {
        FloatingIndicator.updateIndicator(owner, position);
    }
}
