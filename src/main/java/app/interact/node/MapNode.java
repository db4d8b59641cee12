package app.interact.node;

import com.youku.interact.core.model.NodeProperty;

/**
 * A video node whose choices are shown on the story map: while it plays, the player shows the
 * map tips before the next node is entered.
 */
public class MapNode extends VideoNode {
    public MapNode(NodeProperty nodeProperty) {
        super(nodeProperty);
    }
}
