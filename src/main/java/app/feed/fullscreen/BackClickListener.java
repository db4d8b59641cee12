/*
 * Handles a tap on the full-screen back button by asking ModeManager to switch the player context
 * held by the PlayerHolder singleton to screen mode 0. Any Throwable is swallowed, and its stack
 * trace is printed only in debug builds.
 */
package app.feed.fullscreen;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayerbase.view.BackView;

import java.util.Objects;

import app.core.debug.api.config.DebugConfig;
import feed.playback.controller.PlayerHolder;

public class BackClickListener implements BackView.OnBackClickListener {

    public final FullScreenController controller;

    public BackClickListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick() {
        // Fails fast with a NullPointerException if this listener was built with a null
        // controller.
        Objects.requireNonNull(controller);
        try {
            ModeManager.changeScreenMode(PlayerHolder.getInstance().getPlayerContext(), 0);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
