package app.core.page.idle;

/**
 * Work a page does while the user is not scrolling. onIdle returns whether the task took the idle
 * turn; a task that did holds its slot until it calls finish() (or its time runs out), and runs
 * again at a later idle.
 */
public abstract class PageIdleTask {
    /** The context the task was added to. */
    public volatile PageIdleContext context;

    public abstract String getName();

    /** Tasks of a lower priority number run first. */
    public abstract int getPriority();

    public abstract boolean onIdle(PageIdleEvent event);

    public void finish() {
        PageIdleContext ctx = context;
        if (ctx != null) {
            ctx.finishTask(this);
        }
    }
}
