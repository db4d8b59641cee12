package app.feed.pageload;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.Logger;
import app.core.arch.model.ModuleComponent;

/**
 * Announces the items a SimplePageLoader appended to a component as one range insert, with the
 * list's item animator off for that change so the rows do not fly in.
 */
public class SimpleItemInsertTask implements Runnable {
    public final SimplePageLoader loader;
    public final ModuleComponent component;
    public final int insertStart;
    public final int insertCount;

    public SimpleItemInsertTask(SimplePageLoader loader, ModuleComponent component, int insertStart, int insertCount) {
        this.loader = loader;
        this.component = component;
        this.insertStart = insertStart;
        this.insertCount = insertCount;
    }

    @Override
    public void run() {
        try {
            component.getAdapter().setItemCount(component.getAdapter().getData().size());
            final RecyclerView recyclerView = loader.mHost.getPageContext().getFragment().getRecyclerView();
            final RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            recyclerView.setItemAnimator(null);
            component.getAdapter().notifyItemRangeInserted(insertStart, insertCount);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setItemAnimator(animator);
                }
            });
        } catch (Throwable ex) {
            if (Logger.DEBUG) {
                ex.printStackTrace();
            }
        }
    }
}
