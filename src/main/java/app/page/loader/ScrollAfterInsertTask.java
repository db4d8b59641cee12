/*
 * UI-thread step after insertNodesAtHead adds rows at the head of a component: it tells the
 * adapter about them, then scrolls back to the earlier first row.
 */
package app.page.loader;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;

public class ScrollAfterInsertTask implements Runnable {
    public final PageLoader loader;
    public final ModuleComponent component;
    public final int insertCount;
    public final int offset;

    public ScrollAfterInsertTask(PageLoader ctx, ModuleComponent component, int insertCount, int offset) {
        loader = ctx;
        this.component = component;
        this.insertCount = insertCount;
        this.offset = offset;
    }

    @Override
    public void run() {
        try {
            //逆向遍历插入item，插入后notify
            component.getAdapter().setItemCount(component.getAdapter().getData().size());
            // The earlier first row now sits at index insertCount; scrolling there with the saved
            // top offset plus 10 pixels puts it back near where it was.
            component.getAdapter().notifyItemRangeInserted(0, insertCount);
            ((LinearLayoutManager) loader.mHost.getPageContext().getFragment().getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(insertCount, offset + 10);
        } catch (Throwable e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
    }
}
