/*
 * Wraps a call to the plugin's onInteractionSuccess with a stored request as a Runnable, so that
 * reporting the request as successful can be queued and run later.
 */
package app.player.feeds;

import app.core.player.plugin.interaction.data.InteractionRequest;

import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

public class DeferredPluginCall implements Runnable {
    public final PlayerCorePlugin plugin;
    public final InteractionRequest request;
    
    public DeferredPluginCall(PlayerCorePlugin plugin, InteractionRequest request) {
        this.plugin = plugin;
        this.request = request;
    }
    
    @Override
    public void run() {
        plugin.onInteractionSuccess(request);
    }
}
