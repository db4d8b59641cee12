package app.platform.apm.core.dispatcher;

/**
 * Tells its listeners a lifecycle event (e.g. "onResume") of a page (activity or fragment).
 */
public class LifecycleDispatcher extends AbsDispatcher<LifecycleDispatcher.Listener> {
    public interface Listener {
        void onLifecycle(Object page, String event, long timeMillis);
    }

    public void dispatchLifecycle(Object page, String event, long timeMillis) {
        for (Listener listener : listeners) {
            listener.onLifecycle(page, event, timeMillis);
        }
    }
}
