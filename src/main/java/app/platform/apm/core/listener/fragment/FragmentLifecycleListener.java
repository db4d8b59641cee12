package app.platform.apm.core.listener.fragment;

import app.platform.apm.core.dispatcher.LifecycleDispatcher;

/**
 * Keeps the fragment the last lifecycle event was about, its event and time.
 */
public class FragmentLifecycleListener implements LifecycleDispatcher.Listener {
    public volatile String currentFragment;
    public volatile String lastEvent;
    public volatile long lastEventTime;

    @Override
    public void onLifecycle(Object page, String event, long timeMillis) {
        currentFragment = page != null ? page.getClass().getName() : null;
        lastEvent = event;
        lastEventTime = timeMillis;
    }
}
