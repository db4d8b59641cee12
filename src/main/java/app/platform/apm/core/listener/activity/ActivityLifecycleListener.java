package app.platform.apm.core.listener.activity;

import app.platform.apm.core.dispatcher.LifecycleDispatcher;

/**
 * Keeps the activity the last lifecycle event was about, its event and time.
 */
public class ActivityLifecycleListener implements LifecycleDispatcher.Listener {
    public volatile String currentPage;
    public volatile String lastEvent;
    public volatile long lastEventTime;

    @Override
    public void onLifecycle(Object page, String event, long timeMillis) {
        currentPage = page != null ? page.getClass().getName() : null;
        lastEvent = event;
        lastEventTime = timeMillis;
    }
}
