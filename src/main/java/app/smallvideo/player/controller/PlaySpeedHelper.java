package app.smallvideo.player.controller;

import com.youku.oneplayer.PlayerContext;

import app.player2.Player;

/**
 * Carries the page's play speed over to a newly set-up player.
 */
public class PlaySpeedHelper {
    /** The last speed applied; 1.0 is normal speed. */
    public double speed = 1.0d;

    /** Sets speed on the player of context; speeds of 0 or less count as 1.0. */
    public void applySpeed(PlayerContext context, double speed) {
        this.speed = speed > 0 ? speed : 1.0d;
        Player player = context != null ? context.getPlayer() : null;
        if (player != null) {
            player.setPlaySpeed(this.speed);
        }
    }
}
