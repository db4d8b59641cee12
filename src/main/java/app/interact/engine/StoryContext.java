/*
 * Shared story state: nodes indexed by id, the currently active node, and the set of activity
 * observers.
 */
package app.interact.engine;

import java.util.HashMap;
import java.util.HashSet;

public class StoryContext {
    public HashMap<String, InteractiveNode> nodesById = new HashMap<>();

    // 当前节点
    public InteractiveNode currentNode;

    public HashSet<BaseActivity2> observers = new HashSet<>();
}
