/*
 * Publishes newly appended items to the RecyclerView without insert animations, running on the UI
 * thread after StaggeredLoadMoreLoader.addChildItems has added items to its host. It syncs the
 * adapter count, detaches the item animator, notifies the inserted range, and then posts a second
 * task that puts the saved animator back.
 */
package app.filter.loader;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

public class ItemAnimatorRestorer implements Runnable {
    public final StaggeredLoadMoreLoader loader;
    public final int insertPosition;
    public final int insertCount;

    public ItemAnimatorRestorer(StaggeredLoadMoreLoader loader, int insertPosition, int insertCount) {
        this.loader = loader;
        this.insertPosition = insertPosition;
        this.insertCount = insertCount;
    }

    @Override
    public void run() {
        try {
            // The adapter count is synced to the data size first, so the range notification below
            // matches the data already added.
            loader.mHost.getAdapter().setItemCount(loader.mHost.getAdapter().getData().size());
            final RecyclerView.ItemAnimator animator = loader.mHost.getPageContext().getFragment().getRecyclerView().getItemAnimator();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LoadMoreComponentLoader", "addItems recycleview getItemAnimator(): " + animator);
            }
            // Removing the animator makes the inserted range appear without item animations.
            loader.mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(null);
            loader.mHost.getAdapter().notifyItemRangeInserted(this.insertPosition, this.insertCount);
            // Restoration is posted to a later UI loop pass, so the insertion notified above is
            // handled while no animator is set; errors are swallowed and printed only in debug
            // builds.
            loader.mHost.getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        loader.mHost.getPageContext().getFragment().getRecyclerView().setItemAnimator(animator);
                    } catch (Throwable throwable) {
                        if (DebugConfig.isDebug()) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
