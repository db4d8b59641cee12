/*
 * Runnable that re-sends a loader's current tab and items through notifyTabDataUpdated; posted on
 * the UI thread after a failed request.
 */
package app.detail.recommend.tab;

public class TabReloadTask implements Runnable {
    public final RecommendTabLoader loader;
    public TabReloadTask(RecommendTabLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.notifyTabDataUpdated();
    }
}
