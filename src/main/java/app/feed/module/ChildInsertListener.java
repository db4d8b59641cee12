/*
 * Listens for child additions on a feed module and, when built with shouldNotify set, tells the
 * feed's content adapter that one item was inserted at the position given at construction.
 * Removals are ignored. The adapter call is posted through the page context's locked UI-thread
 * runner, so the notification runs on the UI thread and not on the thread that reported the
 * addition.
 */
package app.feed.module;

import androidx.recyclerview.widget.RecyclerView;
import app.media.arch.child.ChildChangeListener;
import app.media.arch.child.ChildEvent;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public class ChildInsertListener implements ChildChangeListener {
    public final StaggeredFeedModule2 module;
    public final boolean shouldNotify;
    /**
     * Fixed adapter slot for every notification; it is not taken from the event, so repeated
     * onAdded calls each report an insertion at this same position.
     */
    public final int position;

    public ChildInsertListener(StaggeredFeedModule2 feedModule, boolean shouldNotify, int position) {
        this.module = feedModule;
        this.shouldNotify = shouldNotify;
        this.position = position;
    }

    @Override // app.arch.listener.ChildChangeListener
    public void onRemoved(ChildEvent childEvent) {
    }

    @Override // app.arch.listener.ChildChangeListener
    public void onAdded(ChildEvent childEvent) {
        if (this.shouldNotify) {
            this.module.mPageContext.runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    if (DebugConfig.isDebug()) {
                        Logger2.logWarning("ZalnoRix.StaggeredGridFeedComponentMergeModule", "notifyItemRangeInserted onAdd child " + ChildInsertListener.this.module.getChildCount() + ", " + ChildInsertListener.this.module.getCoordinate());
                    }
                    ChildInsertListener childInsertListener = ChildInsertListener.this;
                    RecyclerView.Adapter adapter = childInsertListener.module.getContainer().getContentAdapter();
                    // Without a content adapter the insertion is dropped and nothing else happens.
                    if (adapter != null) {
                        adapter.notifyItemInserted(childInsertListener.position);
                    }
                }
            });
        }
    }
}
