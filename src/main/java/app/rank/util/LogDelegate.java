/*
 * An ExposureTracker that forwards each of its five tracking and page-lifecycle calls, arguments
 * unchanged, to TrackerInstance.INSTANCE and returns its results. The nested Instance class holds
 * the shared LogDelegate.
 */
package app.rank.util;

import playback.loader.ExposureTracker;

import java.util.List;

public class LogDelegate extends ExposureTracker {

    @Override
    public void trackEvent(String eventId, List<Object> params) {
        TrackerInstance.INSTANCE.trackEvent(eventId, params);
    }

    @Override
    public void trackEventWithValue(String eventId, List<Object> params, String value) {
        TrackerInstance.INSTANCE.trackEventWithValue(eventId, params, value);
    }

    @Override
    public void onPageStart(String pageName) {
        TrackerInstance.INSTANCE.onPageStart(pageName);
    }

    @Override
    public List<Object> getLogs(String pageName) {
        return TrackerInstance.INSTANCE.getLogs(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        TrackerInstance.INSTANCE.onPageEnd(pageName);
    }

    /**
     * Holder class: the LogDelegate is created when Instance is first initialized, under the JVM's
     * class-initialization locking.
     */
    public static class Instance {
        public static final LogDelegate INSTANCE = new LogDelegate();
    }
}
