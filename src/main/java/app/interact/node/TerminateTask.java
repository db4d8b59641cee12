/*
 * Runnable that posts info code 4 to the engine context with no params.
 */
package app.interact.node;

import app.interact.engine.EngineContext;

public class TerminateTask implements Runnable {
    
    public final EngineContext context;
    
    public TerminateTask(VideoNode node, EngineContext context) {
        this.context = context;
    }
    
    @Override
    public void run() {
        context.notifyInfo(4, null);
    }
}
