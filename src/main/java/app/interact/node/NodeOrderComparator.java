package app.interact.node;

import androidx.core.util.Pair;

import java.util.Comparator;

/**
 * Orders the event nodes of a video node by their timestamp (earliest first), so the first due
 * event is found first while playing.
 */
public class NodeOrderComparator implements Comparator<Pair<String, EventNode>> {
    public final VideoNode videoNode;

    public NodeOrderComparator(VideoNode videoNode) {
        this.videoNode = videoNode;
    }

    @Override
    public int compare(Pair<String, EventNode> a, Pair<String, EventNode> b) {
        long ta = a.second != null ? a.second.timestamp : Long.MAX_VALUE;
        long tb = b.second != null ? b.second.timestamp : Long.MAX_VALUE;
        return Long.compare(ta, tb);
    }
}
