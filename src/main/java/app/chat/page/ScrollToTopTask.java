/*
 * Scrolls the page's recycler view to position 0, but only if, when the task runs, the fragment is
 * still added, not being removed, not detached and visible. SearchResultPage.updateModules posts
 * it to the recycler view before handing module reloading to the DOM thread.
 */
package app.chat.page;

import com.youku.arch.v2.page.GenericFragment;

public class ScrollToTopTask implements Runnable {
    public final SearchResultPage page;
    public final GenericFragment fragment;

    public ScrollToTopTask(SearchResultPage pContainer, GenericFragment pFragment) {
        this.page = pContainer;
        this.fragment = pFragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && !fragment.isRemoving() && !fragment.isDetached() && fragment.isFragmentVisible()) {
            page.getPageContext().getFragment().getRecyclerView().scrollToPosition(0);
        }
    }
}
