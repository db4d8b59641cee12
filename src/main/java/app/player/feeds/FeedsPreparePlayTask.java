/*
 * Runnable that defers reporting a failed interaction request. Running it passes the stored
 * request to the plugin's onInteractionDataFail, on whatever thread or queue the task was posted
 * to.
 */
package app.player.feeds;

import app.core.player.plugin.interaction.data.InteractionRequest;

import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

public class FeedsPreparePlayTask implements Runnable
{
    public final FeedsPlayerCorePlugin plugin;
    public final InteractionRequest request;
    
    public FeedsPreparePlayTask(final FeedsPlayerCorePlugin plugin, final InteractionRequest request) {
        this.plugin = plugin;
        this.request = request;
    }
    
    @Override
    public void run() {
        this.plugin.onInteractionDataFail(this.request);
    }
}
