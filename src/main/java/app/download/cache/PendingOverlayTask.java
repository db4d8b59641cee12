/*
 * Runnable that replays onEpisodeClick with the presenter's stored pending appointment item and
 * view. It does so only if the fragment is visible to the user and both are set, and it does not
 * clear the pending fields.
 */
package app.download.cache;

public class PendingOverlayTask implements Runnable {
    public final MixSeriesCachePresenter presenter;

    public PendingOverlayTask(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    public void run() {
        if (this.presenter.fragment.getUserVisibleHint() && this.presenter.pendingAppointmentItem != null && this.presenter.pendingAppointmentView != null) {
            MixSeriesCachePresenter mixSeriesCachePresenter = this.presenter;
            mixSeriesCachePresenter.onEpisodeClick(mixSeriesCachePresenter.pendingAppointmentItem, this.presenter.pendingAppointmentView);
        }
    }
}
