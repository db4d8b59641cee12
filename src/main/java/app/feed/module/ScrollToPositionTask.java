/*
 * Scrolls to module.scrollPosition only when currentComponent is set, its computed offset is
 * non-negative and the RecyclerView is reachable; otherwise it does nothing.
 */
package app.feed.module;

import app.detail.switches.DetailIntentParser;

public class ScrollToPositionTask implements Runnable {
    public final PageModule module;

    public ScrollToPositionTask(PageModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        if(module.currentComponent == null) {
            return;
        }

        if(DetailIntentParser.computeItemOffset(module.currentComponent) < 0) {
            return;
        }

        if(module.getPageContext() == null || module.getPageContext().getFragment() == null || module.getPageContext().getFragment().getRecyclerView() == null) {
            return;
        }

        module.getPageContext().getFragment().getRecyclerView().scrollToPosition(module.scrollPosition);
    }
}
