/*
 * Asks the current player to show its control bar when run, looking the player context up at run
 * time rather than when created.
 */
package app.player.control3;

import app.common.helpers.MiscUtils;
import feed.playback.controller.PlayerHolder;

import com.youku.oneplayer.PlayerContext;

public final class DeferredShowControlTask implements Runnable {
    @Override
    public void run() {
        PlayerContext context = PlayerHolder.getInstance().getPlayerContext();
        // With no active player context, the task does nothing.
        if (context != null) {
            MiscUtils.postEvent("kubus://player/request/show_control", context.getEventBus());
        }
    }
}
