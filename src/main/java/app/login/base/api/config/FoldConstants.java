package app.login.base.api.config;

import java.util.concurrent.Executor;

/**
 * Shared values of the fold-state handling.
 */
public class FoldConstants {
    /**
     * Runs device-state callbacks on the thread that delivers them; FoldStateManager moves the
     * listener calls to the main thread itself.
     */
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
