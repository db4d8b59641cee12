/*
 * Runnable that replays a deferred VIP series click. When the fragment is visible and
 * pendingVipPosition indexes seriesVideos, it calls checkNetworkAndCache with that video and the
 * stored view and click position.
 */
package app.download.cache;

public class PendingSeriesClickTask implements Runnable {
    public final MixSeriesCachePresenter presenter;

    public PendingSeriesClickTask(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    public void run() {
        if (this.presenter.fragment.getUserVisibleHint() && this.presenter.seriesVideos != null && this.presenter.pendingVipPosition != -1 && this.presenter.pendingVipPosition < this.presenter.seriesVideos.size()) {
            MixSeriesCachePresenter mixSeriesCachePresenter = this.presenter;
            if (mixSeriesCachePresenter.fragment.getContext() != null) {
                mixSeriesCachePresenter.checkNetworkAndCache(true, mixSeriesCachePresenter.pendingVipPosition, this.presenter.vipClickView, this.presenter.pendingClickPosition, this.presenter.seriesVideos.get(this.presenter.pendingVipPosition));
            }
            // The reset to -1, which marks nothing pending, happens even when the context is null,
            // so a stored click is replayed at most once.
            this.presenter.pendingVipPosition = -1;
        }
    }
}
