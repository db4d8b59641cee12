package app.core.player.arch.action;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * The play-flow trace: when enabled (debuggable builds), each user or external action and the
 * result that followed it are logged as one flow line.
 */
public class PlayerFlags {

    public static volatile boolean enabled = DebugConfig.isDebuggable();

    private static final Dispatcher DISPATCHER = new Dispatcher();

    public static Dispatcher getDispatcher() {
        return DISPATCHER;
    }

    public static class Dispatcher {
        private ActionEvent lastAction;

        public synchronized void postAction(ActionEvent action) {
            lastAction = action;
        }

        /** Logs the result with the action that led to it, then forgets the action. */
        public synchronized void postResult(ActionResult result) {
            Log.i("PlayFlow", (lastAction == null ? "?" : lastAction.toString()) + " -> " + result);
            lastAction = null;
        }
    }
}
