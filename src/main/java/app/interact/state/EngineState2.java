package app.interact.state;

import app.interact.engine.PlayerControlVisibilityManager;
import app.interact.engine.ScriptLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The player side of an engine run: the script loaders by engine name ("weex", "h5") and the
 * manager of the player controls' visibility.
 */
public class EngineState2 {
    public final Map<String, ScriptLoader> loaders = new HashMap<>();

    public PlayerControlVisibilityManager visibilityManager;

    /** The loader of the engine; null when none is registered for it. */
    public ScriptLoader getLoader(String engine) {
        return engine == null ? null : loaders.get(engine);
    }
}
