package detail.mainview.layoutcontrol;

import app.player2.Player;

/**
 * Run 300 ms after the play bar was tapped: the head panel has expanded, so the player starts
 * again and the page counts as playing.
 */
public class DelayedPlayRunnable implements Runnable {
    public final DetailMainPresenter presenter;

    public DelayedPlayRunnable(DetailMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Player player = presenter.playerContext == null ? null : presenter.playerContext.getPlayer();
        if (player != null) {
            player.start();
            presenter.setPlayingState(true, false);
        }
    }
}
