package app.play.continuous.node;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The continuous-play list of a detail page's activity: one node per card component that holds
 * playable videos, in page order.
 */
public class PlayListNodes {

    private static final Map<Activity, PlayListNodes> PER_ACTIVITY = new WeakHashMap<>();

    public final List<PlayListNode> nodes = new CopyOnWriteArrayList<>();

    public static synchronized PlayListNodes of(Activity activity) {
        PlayListNodes list = PER_ACTIVITY.get(activity);
        if (list == null) {
            list = new PlayListNodes();
            PER_ACTIVITY.put(activity, list);
        }
        return list;
    }

    /** The component {@code id} changed its data: its node re-parses its videos on next lookup. */
    public void setComponentDirty(long id) {
        for (PlayListNode node : nodes) {
            if (node.nodeId == id) {
                node.dirty = true;
            }
        }
    }
}
