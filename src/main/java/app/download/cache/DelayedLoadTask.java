/*
 * Runnable that calls closePanel(false) on its presenter when run, so the close can be posted for
 * later.
 */
package app.download.cache;

public class DelayedLoadTask implements Runnable {
    public final MixSeriesCachePresenter presenter;

    public DelayedLoadTask(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    public void run() {
        this.presenter.closePanel(false);
    }
}
