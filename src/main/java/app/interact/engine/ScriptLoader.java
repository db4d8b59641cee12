/*
 * Loads a script by id and version, unloads it, and routes its events to a handler.
 */
package app.interact.engine;

import java.util.Map;

public interface ScriptLoader {

    void load(String scriptId, String scriptVersion, Map properties);
    void unload();

    void setEventHandler(EventHandler eventHandler);
}
