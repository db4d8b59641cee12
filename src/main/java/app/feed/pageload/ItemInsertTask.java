/*
 * Runs on the UI thread to tell a module's adapter about items already added to its data,
 * insertCount rows from insertStart. It syncs the adapter count, detaches the RecyclerView item
 * animator while notifying the range insert, then posts a task that restores the saved animator.
 * Any Throwable is swallowed and printed only when Logger.DEBUG is set.
 */
package app.feed.pageload;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.model.ModuleComponent;
import app.base.util.Logger;

import com.youku.arch.v2.IModule;

public class ItemInsertTask implements Runnable {
    public final ModuleComponent component;
    public final int insertStart;
    public final int insertCount;
    public final FeedPageLoader controller;

    public ItemInsertTask(final FeedPageLoader controller, final ModuleComponent component, final int insertStart, final int insertCount) {
        this.controller = controller;
        this.component = component;
        this.insertStart = insertStart;
        this.insertCount = insertCount;
    }

    @Override
    public void run() {
        try {
            // The count is synced first so the adapter reports the new size before the
            // range-insert notify.
            component.getAdapter().setItemCount(component.getAdapter().getData().size());
            final RecyclerView.ItemAnimator animator = ((IModule) controller.mHost).getPageContext().getFragment().getRecyclerView().getItemAnimator();
            ((IModule) controller.mHost).getPageContext().getFragment().getRecyclerView().setItemAnimator(null);
            component.getAdapter().notifyItemRangeInserted(insertStart, insertCount);

            ((IModule) controller.mHost).getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((IModule) controller.mHost).getPageContext().getFragment().getRecyclerView().setItemAnimator(animator);
                    } catch (Throwable ex) {
                        if (Logger.DEBUG) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable ex) {
            if (Logger.DEBUG) {
                ex.printStackTrace();
            }
        }
    }
}
