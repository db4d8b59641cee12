package app.velsaro.track.listener;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Who hears the nodes the user-action track builds, by action type ("appIn", "pv", "tap",
 * "expose"...). The track's own listeners hand each new node here.
 */
public class TrackerRegistry {
    public static class Holder {
        public static final TrackerRegistry INSTANCE = new TrackerRegistry();
    }

    private final Map<String, List<UserActionTrack.ActionCallback>> trackers = new ConcurrentHashMap<>();

    public synchronized void register(String actionType, UserActionTrack.ActionCallback tracker) {
        if (actionType == null || tracker == null) {
            return;
        }
        List<UserActionTrack.ActionCallback> list = trackers.get(actionType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            trackers.put(actionType, list);
        }
        list.add(tracker);
    }

    public void unregister(String actionType, UserActionTrack.ActionCallback tracker) {
        List<UserActionTrack.ActionCallback> list = actionType == null ? null : trackers.get(actionType);
        if (list != null) {
            list.remove(tracker);
        }
    }

    /** Tells the trackers of the action type about the node (which may be null). */
    public void notifyNode(String actionType, BaseNode node) {
        List<UserActionTrack.ActionCallback> list = actionType == null ? null : trackers.get(actionType);
        if (list == null) {
            return;
        }
        for (UserActionTrack.ActionCallback tracker : list) {
            tracker.onNodeReady(node);
        }
    }
}
