/*
 * Runnable that defers reporting a failed interaction request to the core plugin. Running it calls
 * onInteractionFail with the request captured at construction.
 */
package app.player.feeds;

import app.core.player.plugin.interaction.data.InteractionRequest;

import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

public class PlayerCorePlayTask implements Runnable
{
    public final PlayerCorePlugin plugin;
    public final InteractionRequest request;
    
    public PlayerCorePlayTask(final PlayerCorePlugin plugin, final InteractionRequest request) {
        this.plugin = plugin;
        this.request = request;
    }
    
    @Override
    public void run() {
        this.plugin.onInteractionFail(this.request);
    }
}
