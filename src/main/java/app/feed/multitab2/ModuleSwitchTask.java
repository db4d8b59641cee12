package app.feed.multitab2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs on the UI thread around a tab module swap: while switching (true) the list's item animator
 * is taken off so the swapped module does not animate in, afterwards (false) it is put back.
 */
public class ModuleSwitchTask implements Runnable {
    /** The animator taken off each module's list while it switches. */
    public static final Map<MultiTabFeedModule, RecyclerView.ItemAnimator> SAVED_ANIMATORS = new WeakHashMap<>();

    public final MultiTabFeedModule module;
    public final boolean switching;

    public ModuleSwitchTask(MultiTabFeedModule module, boolean switching) {
        this.module = module;
        this.switching = switching;
    }

    @Override
    public void run() {
        if (!module.hasRecyclerView()) {
            return;
        }
        RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
        if (switching) {
            if (recyclerView.getItemAnimator() != null) {
                SAVED_ANIMATORS.put(module, recyclerView.getItemAnimator());
                recyclerView.setItemAnimator(null);
            }
        } else {
            RecyclerView.ItemAnimator saved = SAVED_ANIMATORS.remove(module);
            if (saved != null) {
                recyclerView.setItemAnimator(saved);
            }
        }
    }
}
