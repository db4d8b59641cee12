/*
 * Callback for named events with arguments; every InteractiveNode implements it.
 */
package app.interact.engine;

import java.util.Map;

public interface EventHandler {

    void onEvent(EngineContext engine, String eventName, Map<String, Object> args);

}
