/*
 * Holds one module component and, when run, posts a task through its page context; that task does
 * nothing if the adapter or its data is null.
 */
package page.refresh;

import app.core.arch.model.ModuleComponent;

public final class PageRefreshTask implements Runnable {
    public final ModuleComponent view;

    public PageRefreshTask(ModuleComponent view) {
        this.view = view;
    }

    // Syncs the adapter's item count with its data on the UI thread, then refreshes the container.
    @Override
    public void run() {
        this.view.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (PageRefreshTask.this.view != null && PageRefreshTask.this.view.getAdapter() != null && PageRefreshTask.this.view.getAdapter().getData() != null) {
                    // Setting the count before updateContentAdapter lets the container rebuild
                    // from a count equal to the data size; for example, five data entries give an
                    // item count of five.
                    PageRefreshTask.this.view.getAdapter().setItemCount(PageRefreshTask.this.view.getAdapter().getData().size());
                    PageRefreshTask.this.view.getContainer().updateContentAdapter();
                }
            }
        });
    }
}
