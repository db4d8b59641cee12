// Stand-in for the UT analytics SDK's listener registry (com.ut.mini.module.trackerlistener): keeps the listeners by name.
package com.ut.mini.module.trackerlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UTTrackerListenerMgr {
    private static final UTTrackerListenerMgr INSTANCE = new UTTrackerListenerMgr();
    private final Map<String, UTTrackerListener> listeners = new ConcurrentHashMap<>();

    public static UTTrackerListenerMgr getInstance() {
        return INSTANCE;
    }

    public void registerListener(UTTrackerListener listener) {
        if (listener != null && listener.trackerListenerName() != null) {
            listeners.put(listener.trackerListenerName(), listener);
        }
    }

    public void unregisterListener(UTTrackerListener listener) {
        if (listener != null && listener.trackerListenerName() != null) {
            listeners.remove(listener.trackerListenerName());
        }
    }

    public List<UTTrackerListener> getListeners() {
        return new ArrayList<>(listeners.values());
    }
}
