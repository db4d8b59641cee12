package app.page.loader;

import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;

import android.text.TextUtils;

/**
 * Runs on the UI thread after a page's items were appended to the last component without
 * notifying: one range insert for them, and a jump to the top when the list restarted at an anchor.
 */
public class ItemsInsertedTask implements Runnable {
    public final PageLoader loader;
    public final ModuleComponent component;
    public final int insertStart;
    public final int itemCount;
    public final String anchorVid;

    public ItemsInsertedTask(PageLoader ctx, ModuleComponent component, int insertStart, int itemCount, String anchorVid) {
        this.loader = ctx;
        this.component = component;
        this.insertStart = insertStart;
        this.itemCount = itemCount;
        this.anchorVid = anchorVid;
    }

    @Override
    public void run() {
        try {
            component.getAdapter().setItemCount(component.getAdapter().getData().size());
            component.getAdapter().notifyItemRangeInserted(insertStart, itemCount);
            if (!TextUtils.isEmpty(anchorVid)) {
                loader.mHost.getPageContext().getFragment().getRecyclerView().scrollToPosition(0);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
    }
}
