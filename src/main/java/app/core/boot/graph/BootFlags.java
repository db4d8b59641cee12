package app.core.boot.graph;

import app.context.AppContext;

/**
 * Switches of the boot graph: debug adds the debug tools' task (debuggable builds).
 */
public class BootFlags {
    public static final boolean debug = AppContext.isDebuggable();
}
