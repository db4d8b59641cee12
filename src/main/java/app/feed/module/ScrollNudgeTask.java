/*
 * Scrolls the page's recycler view smoothly by one pixel vertically, doing nothing when the page
 * context, fragment or view is missing; TabModuleLoadTask posts it 500 ms after swapping in a tab
 * module.
 */
package app.feed.module;

public class ScrollNudgeTask implements Runnable {
    public final MultiFeedModule feedModule;

    public ScrollNudgeTask(MultiFeedModule multiFeedModule) {
        this.feedModule = multiFeedModule;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.feedModule.getPageContext() == null
                || this.feedModule.getPageContext().getFragment() == null
                || this.feedModule.getPageContext().getFragment().getRecyclerView() == null) {
            return;
        }
        this.feedModule.getPageContext().getFragment().getRecyclerView().smoothScrollBy(0, 1);
    }
}
