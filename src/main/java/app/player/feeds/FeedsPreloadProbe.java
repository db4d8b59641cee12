/*
 * Runnable holding one plugin reference. Each run reads the plugin's pickController and
 * centerPoint and the controller's layoutReady flag as they stand when it runs, not when it was
 * created.
 */
package app.player.feeds;

import app.player.smarttile.SmartTileController;

import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

public class FeedsPreloadProbe implements Runnable
{
    public final FeedsPlayerCorePlugin plugin;
    
    public FeedsPreloadProbe(final FeedsPlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        final SmartTileController pickController = this.plugin.pickController;
        final float centerPoint = this.plugin.centerPoint;
        final boolean layoutReady = pickController.layoutReady;
    }
}
