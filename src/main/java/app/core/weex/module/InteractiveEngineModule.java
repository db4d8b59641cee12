package app.core.weex.module;

import app.interact.engine.EngineContext;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.InteractiveNode;
import app.interact.log.EngineLog;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The weex module the interactive film's scripts talk to: an event a script page sends (e.g.
 * "on_close") goes to the node now playing, on the engine's thread.
 */
public class InteractiveEngineModule extends WXModule {

    @JSMethod
    public void postEvent(final String event, Map<String, Object> params) {
        final InteractiveEngine engine = InteractiveEngine.currentInstance;
        if (engine == null || engine.engineContext == null || event == null) {
            EngineLog.warn("IE>>>WeexModule", "postEvent() - no engine for " + event);
            return;
        }
        final EngineContext context = engine.engineContext;
        final Map<String, Object> args = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
        engine.post(new Runnable() {
            @Override
            public void run() {
                InteractiveNode node = context.nodeGraph != null ? context.nodeGraph.currentNode : null;
                if (node != null) {
                    node.onEvent(context, event, args);
                }
            }
        });
    }
}
