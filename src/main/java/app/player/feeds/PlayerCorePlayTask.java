package app.player.feeds;

import app.player.smarttile.bridge.NativeBridge;

import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

/**
 * When run, reports the stored request to the plugin's onInteractionFail.
 */
public class PlayerCorePlayTask implements Runnable
{
    public final PlayerCorePlugin plugin;
    public final NativeBridge request;
    
    public PlayerCorePlayTask(final PlayerCorePlugin plugin, final NativeBridge request) {
        this.plugin = plugin;
        this.request = request;
    }
    
    @Override
    public void run() {
        this.plugin.onInteractionFail(this.request);
    }
}
