package app.core.page.idle;

/**
 * A page that runs idle tasks for others: they add and remove their tasks through it.
 */
public interface PageIdleHost {

    boolean isSupportIdleTask();

    boolean addPageIdleHandler(PageIdleTask handler);

    boolean removePageIdleHandler(PageIdleTask handler);

    PageIdleContext getPageIdleTaskContext();
}
