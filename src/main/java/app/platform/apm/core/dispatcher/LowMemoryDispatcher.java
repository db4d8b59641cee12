package app.platform.apm.core.dispatcher;

/**
 * Tells its listeners that the system is low on memory.
 */
public class LowMemoryDispatcher extends AbsDispatcher<LowMemoryDispatcher.Listener> {
    public interface Listener {
        void onLowMemory();
    }

    public void dispatchLowMemory() {
        for (Listener listener : listeners) {
            listener.onLowMemory();
        }
    }
}
