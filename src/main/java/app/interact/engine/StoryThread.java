/*
 * Ordered list of interactive nodes. Its string form puts each node id, prefixed with "--", inside
 * braces: ids a and b give StoryThread{--a--b}, and no nodes give StoryThread{}.
 */
package app.interact.engine;

import app.common.helpers.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryThread {
    public List<InteractiveNode> nodes = new ArrayList<>();

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StoryThread{");

        if (!nodes.isEmpty()) {
            for (InteractiveNode node : nodes) {
                builder.append(MiscUtils.newBuilder("--").append(node.id).toString());
            }
        }

        builder.append('}');
        return builder.toString();
    }
}
