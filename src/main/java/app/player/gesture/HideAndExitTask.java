/*
 * Runnable that hides the plugin's FVV view and switches the player to screen mode 1.
 */
package app.player.gesture;

import com.youku.oneplayer.ModeManager;

public class HideAndExitTask implements Runnable {
    public final FvvPlugin plugin;

    public HideAndExitTask(FvvPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.fvvView.hide();
        ModeManager.changeScreenMode(plugin.mPlayerContext, 1);
    }
}
