/*
 * Completion callback that finishes an exit the node put off: when playback ends it calls the
 * node's onExit2 with the stored goNext flag, then removes itself from the player it was
 * registered on.
 */
package app.interact.node;

import app.interact.engine.EngineContext;
import app.interact.engine.PlayerAdapter;
import app.interact.log.EngineLog;

public class ExitCompletionListener implements PlayerAdapter.CompletionListener {
    
    public final InteractiveNode node;
    public final boolean goNext;
    public final EngineContext context;
    public final PlayerAdapter player;
    
    public ExitCompletionListener(InteractiveNode node, boolean goNext,
                                  EngineContext context, PlayerAdapter player) {
        this.node = node;
        this.goNext = goNext;
        this.context = context;
        this.player = player;
    }
    
    @Override
    public void onCompletion(PlayerAdapter player) {
        EngineLog.debug("IVE>>>Engine", "InteractiveNode >>> exit >>> onCompletion >>> goNext : "
                + goNext);
        node.onExit2(context, goNext);
        // Cleared after the exit so a later completion on the same player does not run the exit
        // again.
        this.player.setOnCompletionListener(null);
    }
}
