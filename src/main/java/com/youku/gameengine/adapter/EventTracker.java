package com.youku.gameengine.adapter;

import java.util.Map;

/**
 * Tracking of the game engine: the events games report go to the delegate the app sets (its UT
 * tracker); without a delegate they are dropped.
 */
public class EventTracker {

    /** Sends the game's tracking events on (custom events and clicks). */
    public interface TrackerDelegate {
        void customEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args);

        void trackClick(String page, String arg1, Map<String, String> args);
    }

    private static volatile TrackerDelegate delegate;

    public static void setDelegate(TrackerDelegate trackerDelegate) {
        delegate = trackerDelegate;
    }

    public static TrackerDelegate getDelegate() {
        return delegate;
    }

    public static void customEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        TrackerDelegate d = delegate;
        if (d != null) {
            d.customEvent(page, eventId, arg1, arg2, arg3, args);
        }
    }

    public static void trackClick(String page, String arg1, Map<String, String> args) {
        TrackerDelegate d = delegate;
        if (d != null) {
            d.trackClick(page, arg1, args);
        }
    }
}
