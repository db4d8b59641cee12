package app.common.feedplay.widget.fullscreen;

import android.view.View;

import app.feed.fullscreen.FullScreenController;
import app.player2.Player;
import feed.playback.controller.PlayerHolder;

/** "Replay" on the full-screen play-over panel: takes the panel away and plays the video again. */
public class ReplayClickListener implements View.OnClickListener {
    public final FullScreenController controller;

    public ReplayClickListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.removeViews();
        Player player = PlayerHolder.getInstance().getPlayer();
        if (player != null) {
            player.replay();
        }
    }
}
