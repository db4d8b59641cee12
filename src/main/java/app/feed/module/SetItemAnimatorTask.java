/*
 * Runnable that installs the given item animator on the fragment's recycler view. Any failure,
 * including a missing fragment or view on the way, is caught and its stack trace printed, so the
 * task does not throw.
 */
package app.feed.module;

import androidx.recyclerview.widget.RecyclerView;

public class SetItemAnimatorTask implements Runnable {
    public final StaggeredFeedModule2 module;
    public final RecyclerView.ItemAnimator animator;

    public SetItemAnimatorTask(StaggeredFeedModule2 feedModule, RecyclerView.ItemAnimator itemAnimator) {
        this.module = feedModule;
        this.animator = itemAnimator;
    }

    @Override 
    public void run() {
        try {
            this.module.mPageContext.getFragment().getRecyclerView().setItemAnimator(this.animator);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
