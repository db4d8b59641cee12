package app.platform.apm.core.dispatcher;

/**
 * Tells its listeners the frame rate measured on a page.
 */
public class ActivityFpsDispatcher extends AbsDispatcher<ActivityFpsDispatcher.Listener> {
    public interface Listener {
        void onFps(String pageName, int fps);
    }

    public void dispatchFps(String pageName, int fps) {
        for (Listener listener : listeners) {
            listener.onFps(pageName, fps);
        }
    }
}
