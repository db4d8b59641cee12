/*
 * When run, copies the plugin's pickCenter and its pickController's layoutReady flag into locals
 * and changes no state; a null pickController makes the run throw.
 */
package app.player.feeds;

import app.player.smarttile.SmartTileController;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

public class FieldSnapshotTask implements Runnable {
    public final PlayerCorePlugin plugin;
    
    public FieldSnapshotTask(PlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // Only reads the current state; nothing is changed.
        float initialOffset = plugin.pickCenter;
        SmartTileController controller = plugin.pickController;
        boolean layoutReady = controller.layoutReady;
    }
}
