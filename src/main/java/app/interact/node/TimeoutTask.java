/*
 * A Runnable that calls setVisibility2(true, 0) on the given visibility manager when it runs; the
 * event node passed to its constructor is not kept.
 */
package app.interact.node;

import app.interact.engine.PlayerControlVisibilityManager;

public class TimeoutTask implements Runnable {
    public final PlayerControlVisibilityManager target;

    public TimeoutTask(EventNode event, PlayerControlVisibilityManager target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.setVisibility2(true, 0);
    }
}
