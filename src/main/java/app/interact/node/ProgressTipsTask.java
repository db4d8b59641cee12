/*
 * Runnable that posts info code 5 to the engine context with a params map whose tips_source entry
 * is fromProgress.
 */
package app.interact.node;

import app.common.helpers.MiscUtils;
import app.interact.engine.EngineContext;

import java.util.HashMap;

public class ProgressTipsTask implements Runnable {
    
    public final EngineContext context;
    
    public ProgressTipsTask(VideoNode node, EngineContext context) {
        this.context = context;
    }
    
    @Override
    public void run() {
        HashMap<String, Object> params = MiscUtils.newMap("tips_source",
                "fromProgress");
        context.notifyInfo(5, params);
    }
}
