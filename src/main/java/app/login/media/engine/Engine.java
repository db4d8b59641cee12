package app.login.media.engine;

import app.login.media.engine.task.ChatActionListener;

/**
 * The preload engine: one per process, holding the listener that registers preload tasks.
 */
public class Engine {

    /**
     * Turns on the engine's debug logging.
     */
    public static boolean debug;

    private static final Engine INSTANCE = new Engine();

    private final ChatActionListener listener = new ChatActionListener();

    public static Engine getInstance() {
        return INSTANCE;
    }

    public ChatActionListener getListener() {
        return listener;
    }
}
