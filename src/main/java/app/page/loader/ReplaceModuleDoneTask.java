package app.page.loader;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs on the UI thread once the tab's module has replaced the previous one: the list redraws.
 */
public class ReplaceModuleDoneTask implements Runnable {
    public final MultiFeedModule owner;

    public ReplaceModuleDoneTask(MultiFeedModule owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.hasRecyclerView()) {
            return;
        }
        RecyclerView.Adapter adapter = owner.getPageContext().getFragment().getRecyclerView().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
