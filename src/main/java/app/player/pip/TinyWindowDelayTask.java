/*
 * Posted to the main handler 100 ms after the controller starts or resizes a tiny window; when
 * keepPausedOnRestore is set it turns the player's auto-play off, which restoreView later turns
 * back on.
 */
package app.player.pip;

import com.youku.oneplayer.PlayerContext;

public class TinyWindowDelayTask implements Runnable {
    public final TinyWindowController controller;

    public TinyWindowDelayTask(TinyWindowController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TinyWindowController current = controller;
        if (current.keepPausedOnRestore) {
            PlayerContext playerContext = current.playerContext;
            if (playerContext != null && playerContext.getPlayer() != null) {
                controller.playerContext.getPlayer().setAutoPlay(false);
            }
        }
    }
}
