/*
 * Runnable that calls refreshSeriesAdapter on its presenter when run, so the refresh can be
 * posted.
 */
package app.download.cache;

public class RefreshTask implements Runnable {
    public final MixSeriesCachePresenter presenter;

    public RefreshTask(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    public void run() {
        this.presenter.refreshSeriesAdapter();
    }
}
