/*
 * Schedules a non-initial ScrollPositionRestorer on the page's UI thread; that pass also makes the
 * list visible again.
 */
package app.page.loader;

public class PostScrollRestoreTask implements Runnable {
    public final MultiFeedModule owner;

    public PostScrollRestoreTask(MultiFeedModule feedModule) {
        owner = feedModule;
    }

    @Override
    public void run() {
        owner.getPageContext().runOnUIThread(new ScrollPositionRestorer(owner, false));
    }
}
