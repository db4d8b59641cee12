/*
 * Runnable that unloads the node's script loader when one is set, then nulls the field so a
 * repeated run does nothing.
 */
package app.interact.node;

import app.interact.log.EngineLog;

public class CloseWeexTask implements Runnable {
    
    public final InteractiveNode weexNode;
    
    public CloseWeexTask(InteractiveNode node) {
        this.weexNode = node;
    }
    
    @Override
    public void run() {
        if (weexNode.loader != null) {
            EngineLog.debug("IE>>>InteractiveNode", "close interactive node weex");
            weexNode.loader.unload();
            weexNode.loader = null;
        }
    }
}
