/*
 * Asks a given player context to show its control bar when run, using the context captured at
 * construction.
 */
package app.player.control3;

import app.common.helpers.MiscUtils;

import com.youku.oneplayer.PlayerContext;

public final class ShowControlTask implements Runnable {

    public final PlayerContext context;

    public ShowControlTask(final PlayerContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        // A null context passed to the constructor makes this throw a NullPointerException here.
        MiscUtils.postEvent("kubus://player/request/show_control", context.getEventBus());
    }
}
