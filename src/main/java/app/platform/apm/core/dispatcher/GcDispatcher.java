package app.platform.apm.core.dispatcher;

/**
 * Tells its listeners that a garbage collection ran.
 */
public class GcDispatcher extends AbsDispatcher<GcDispatcher.Listener> {
    public interface Listener {
        void onGc();
    }

    public void dispatchGc() {
        for (Listener listener : listeners) {
            listener.onGc();
        }
    }
}
