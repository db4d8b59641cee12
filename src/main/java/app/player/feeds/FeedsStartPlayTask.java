package app.player.feeds;

import app.player.smarttile.bridge.NativeBridge;

import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

/**
 * When run, reports the stored request to the plugin's onInteractionDataSuccess.
 */
public class FeedsStartPlayTask implements Runnable
{
    public final FeedsPlayerCorePlugin plugin;
    public final NativeBridge request;
    
    public FeedsStartPlayTask(final FeedsPlayerCorePlugin plugin, final NativeBridge request) {
        this.plugin = plugin;
        this.request = request;
    }
    
    @Override
    public void run() {
        this.plugin.onInteractionDataSuccess(this.request);
    }
}
