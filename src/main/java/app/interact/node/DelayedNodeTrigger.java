package app.interact.node;

import app.interact.engine.EngineContext;
import app.interact.engine.ScriptLoader;
import app.interact.log.EngineLog;

import com.youku.interact.core.model.EventComponentProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Fires an event node of a playing video node when the playhead reaches its timestamp: the event's
 * component script is loaded by the loader of its engine (weex when none), with the event node as
 * the script's event handler. The node's state becomes 1 (shown).
 */
public class DelayedNodeTrigger implements Runnable {
    public final VideoNode videoNode;
    public final EventNode eventNode;
    public final EngineContext context;

    public DelayedNodeTrigger(VideoNode videoNode, EventNode eventNode, EngineContext context) {
        this.videoNode = videoNode;
        this.eventNode = eventNode;
        this.context = context;
    }

    @Override
    public void run() {
        // The state was set to 3 (scheduled) when this was posted; a seek back resets it to 0.
        if (eventNode.status != 3 || context.playerState == null) {
            return;
        }
        EventComponentProperty component = eventNode.componentProperty;
        ScriptLoader loader = context.playerState.getLoader(component != null ? component.engine : null);
        if (loader == null) {
            loader = context.playerState.getLoader("weex");
        }
        if (loader == null) {
            EngineLog.warn("IE>>>VideoNode", "no script loader for event node " + eventNode);
            return;
        }
        eventNode.status = 1;
        eventNode.script = loader;
        loader.setEventHandler(eventNode);
        Map<String, Object> properties = new HashMap<>();
        properties.put("nodeId", videoNode.id);
        properties.put("eventId", eventNode.id);
        properties.put("eventType", eventNode.type);
        properties.put("entry", component != null ? component.entry : null);
        if (eventNode.event != null && eventNode.event.data != null) {
            properties.put("data", eventNode.event.data);
        }
        EngineLog.info("IE>>>VideoNode", "trigger event node " + eventNode);
        loader.load(context.scriptId, context.scriptVersion, properties);
    }
}
