/*
 * Asks the recommend component's inner adapter to redraw every current child, from index 0 up to
 * the host's child count, after refreshHost rebuilds the items; exceptions are only logged.
 */
package app.chat.page;

import app.log3.Logger2;

public class NotifyItemsChangedRunnable implements Runnable {
    public final RecommendSearchComponent.RecommendLoader loader;

    public NotifyItemsChangedRunnable(RecommendSearchComponent.RecommendLoader recommendLoader) {
        this.loader = recommendLoader;
    }
    @Override
    public void run() {
        try {
            loader.mHost.getInnerAdapter().notifyItemRangeChanged(0, loader.mHost.getChildCount());
        } catch (Exception e) {
            Logger2.logErrorWithTag(RecommendSearchComponent.LOG_TAG, e.getMessage());
        }
    }
}
